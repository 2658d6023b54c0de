/*
 * Builds a name tag by joining a coloured tier label, a dark-grey "| " separator and the original
 * name into a new text, in the order chosen by config.tierPosition.
 */
package ru.dravivio.tiertagger.util;

import net.minecraft.class_2561;

import ru.dravivio.tiertagger.cache.TierCache;
import ru.dravivio.tiertagger.config.ModConfig;

public class TierFormatter {
    public static class_2561 formatNameTag(class_2561 originalName, TierCache.TierInfo tierInfo, ModConfig config) {
        String tier = tierInfo.getTier();
        int tierColor = TierComparator.getTierColor(tier);
        String kitIcon = getKitIcon(tierInfo.getKit());

        // The label is icon plus tier plus a trailing space, e.g. kit "sword" and tier "HT3" give
        // "🗡 HT3 " coloured 0xE39E5F.
        class_2561 tierText = class_2561.method_43470(kitIcon + tier + " ")
                .method_27694(style -> style.method_36139(tierColor));
        class_2561 separator = class_2561.method_43470("| ")
                .method_27694(style -> style.method_36139(0x555555));

        // Only the exact value "right" puts the tier after the name (name, space, separator,
        // tier); any other value takes the tier-first branch.
        if (config.tierPosition.equals("right")) {
            // Ник сначала, потом тир
            return class_2561.method_43473().method_10852(originalName).method_10852(class_2561.method_43470(" "))
                    .method_10852(separator).method_10852(tierText);
        } else {
            // Тир сначала, потом ник
            return class_2561.method_43473().method_10852(tierText).method_10852(separator).method_10852(originalName);
        }
    }

    private static String getKitIcon(String kit) {
        // Any kit string not listed here gets an empty icon, so the label starts directly with the
        // tier.
        return switch (kit) {
            case "op" -> "☄ ";
            case "sword" -> "🗡 ";
            case "netherpot" -> "☠ ";
            case "dpot" -> "🧪 ";
            default -> "";
        };
    }
}
