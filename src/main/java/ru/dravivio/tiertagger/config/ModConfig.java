/*
 * Keeps the mod's settings as public fields that Gson writes as pretty-printed JSON to a file
 * named after the mod ID in the Fabric config folder. load reads that file, uses defaults when it
 * is empty, creates it with defaults when it is absent, and rethrows other read errors unchecked.
 * save creates the folder if needed, overwrites the file and only prints a write error.
 */
package ru.dravivio.tiertagger.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import ru.dravivio.tiertagger.TierTagger;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean modifyDisplayEntities = true;
    /**
     * getKitDisplayName maps these values; any other value, "auto" included, shows as "Auto".
     */
    public String priorityKit = "auto"; // auto, op, sword, netherpot, dpot
    public String tierPosition = "right"; // left, right
    public int cacheUpdateIntervalMinutes = 5;
    public String apiUrl = "https://ratings.example/api/players";

    private static Path getPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(TierTagger.MOD_ID + ".json");
    }

    public static ModConfig load() {
        try (Reader reader = Files.newBufferedReader(getPath())) {
            // Gson builds the object with the no-argument constructor, so keys missing from the
            // file keep the defaults set in the field initialisers.
            ModConfig config = GSON.fromJson(reader, ModConfig.class);
            return config != null ? config : new ModConfig(); // Пустой файл: настройки по умолчанию
        } catch (NoSuchFileException e) {
            // Первый запуск: создаём файл с настройками по умолчанию
            ModConfig config = new ModConfig();
            // A failed write is only printed, so the first run still gets the default settings.
            config.save();
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            Files.createDirectories(getPath().getParent());
            try (Writer writer = Files.newBufferedWriter(getPath())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getKitDisplayName() {
        // A null priorityKit, such as "priorityKit": null in the file, makes this switch throw
        // NullPointerException.
        return switch (priorityKit) {
            case "op" -> "OP";
            case "sword" -> "Sword";
            case "netherpot" -> "Nether Pot";
            case "dpot" -> "Diamond Pot";
            default -> "Auto";
        };
    }
}
