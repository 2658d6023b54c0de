/*
 * Holds one player's record as parsed by Gson, with JSON keys mapped through @SerializedName onto
 * the fields. Each kit's tiers are a list of strings. A key missing from the JSON leaves its list
 * null and its number 0. Every field except discordId has a getter.
 */
package ru.dravivio.tiertagger.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerTierData {
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("rank")
    private int rank;

    @SerializedName("overallScore")
    private int overallScore;

    @SerializedName("discordId")
    private String discordId;

    @SerializedName("opTiers")
    private List<String> opTiers;

    @SerializedName("swordTiers")
    private List<String> swordTiers;

    @SerializedName("netherpotTiers")
    private List<String> netherpotTiers;

    @SerializedName("dpotTiers")
    private List<String> dpotTiers;

    // Геттеры
    public String getNickname() { return nickname; }
    public int getRank() { return rank; }
    public int getOverallScore() { return overallScore; }

    public List<String> getOpTiers() { return opTiers; }
    public List<String> getSwordTiers() { return swordTiers; }
    public List<String> getNetherpotTiers() { return netherpotTiers; }
    public List<String> getDpotTiers() { return dpotTiers; }
}
