/*
 * Ranks and colours tier strings using fixed tables: getTierPriority reads TIER_PRIORITY,
 * getTierColor maps tiers to RGB through a switch, and isRestricted flags null or "Restricted".
 */
package ru.dravivio.tiertagger.util;

import java.util.HashMap;
import java.util.Map;

public class TierComparator {
    /**
     * For levels 1 and 2, each R-prefixed tier ranks just above the matching plain tiers, e.g.
     * RLT1 (11) is above HT1 (10); levels 3 to 5 have no R entries.
     */
    private static final Map<String, Integer> TIER_PRIORITY = new HashMap<>();

    static {
        // Чем выше число, тем выше приоритет
        TIER_PRIORITY.put("RHT1", 12);
        TIER_PRIORITY.put("RLT1", 11);
        TIER_PRIORITY.put("HT1", 10);
        TIER_PRIORITY.put("LT1", 9);
        TIER_PRIORITY.put("RHT2", 8);
        TIER_PRIORITY.put("RLT2", 7);
        TIER_PRIORITY.put("HT2", 6);
        TIER_PRIORITY.put("LT2", 5);
        TIER_PRIORITY.put("HT3", 4);
        TIER_PRIORITY.put("LT3", 3);
        TIER_PRIORITY.put("HT4", 2);
        TIER_PRIORITY.put("LT4", 1);
        TIER_PRIORITY.put("HT5", 0);
        TIER_PRIORITY.put("LT5", -1);
    }

    public static int getTierPriority(String tier) {
        if (tier == null || tier.equals("Restricted")) {
            return -999;  // Restricted всегда самый низкий приоритет
        }
        // Unknown strings get the same -999 as Restricted, so they sort with it, below LT5 (-1).
        return TIER_PRIORITY.getOrDefault(tier, -999);
    }

    public static int getTierColor(String tier) {
        // Null and any unlisted tier, including "Restricted", fall back to white. Each R tier
        // shares the colour of the plain tier with the same level and letter.
        if (tier == null) return 0xFFFFFF;
        return switch (tier) {
            case "RHT1", "HT1" -> 0xFFE453;
            case "RLT1", "LT1" -> 0xFFF2AA;
            case "RHT2", "HT2" -> 0x97B2CD;
            case "RLT2", "LT2" -> 0xD9D9CD;
            case "HT3" -> 0xE39E5F;
            case "LT3" -> 0xFFDAB8;
            case "HT4" -> 0xBCD55B;
            case "LT4" -> 0xC2CD97;
            case "HT5" -> 0xD4E961;
            case "LT5" -> 0xC9CD97;
            default -> 0xFFFFFF;                 // White
        };
    }

    public static boolean isRestricted(String tier) {
        return tier == null || tier.equals("Restricted");
    }
}
