/*
 * Registers the client command "dravivio info <player>" and answers it from the shared TierCache
 * without fetching anything. The reply is a header with nickname and rank, one line per kit that
 * has tiers, and the overall score. Each kit line shows the highest-priority tier of that kit,
 * coloured by TierComparator.getTierColor. A missing cache or a player absent from the cache is
 * reported as an error instead.
 */
package ru.dravivio.tiertagger.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

import ru.dravivio.tiertagger.TierTagger;
import ru.dravivio.tiertagger.cache.TierCache;
import ru.dravivio.tiertagger.model.PlayerTierData;
import ru.dravivio.tiertagger.util.TierComparator;

public class DraviVioCommand {
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("dravivio")
            .then(ClientCommandManager.literal("info")
                .then(ClientCommandManager.argument("player", StringArgumentType.string())
                    .executes(DraviVioCommand::executeInfo)
                )
            )
        );
    }

    private static int executeInfo(CommandContext<FabricClientCommandSource> context) {
        String playerName = StringArgumentType.getString(context, "player");

        // The cache is looked up on each run; when it is null, nothing can be shown and the
        // command returns 0.
        TierCache cache = TierTagger.getTierCache();
        if (cache == null) {
            context.getSource().sendError(class_2561.method_43470("TierTagger cache not initialized"));
            return 0;
        }

        // getPlayerData lowercases the name, so "ABC" and "abc" find the same entry.
        PlayerTierData playerData = cache.getPlayerData(playerName);
        if (playerData == null) {
            context.getSource().sendError(class_2561.method_43470("Player '" + playerName + "' not found in cache"));
            return 0;
        }

        // Build formatted message
        class_2561 header = class_2561.method_43470(playerData.getNickname())
            .method_27694(style -> style.method_36139(0xFFE453))
            .method_10852(class_2561.method_43470(" - Rank ").method_27694(style -> style.method_36139(0x888888)))
            .method_10852(class_2561.method_43470("#" + playerData.getRank()).method_27694(style -> style.method_36139(0xFFE453)));

        context.getSource().sendFeedback(header);

        // OP kit
        List<String> opTiers = playerData.getOpTiers();
        // Kits with a null or empty list are skipped entirely, so the reply has between two and
        // six lines.
        if (opTiers != null && !opTiers.isEmpty()) {
            String bestOp = findBestTier(opTiers);
            // The colour is computed into an effectively final local before the style lambda,
            // which the lambda needs in order to capture it.
            int color = TierComparator.getTierColor(bestOp);
            class_2561 opLine = class_2561.method_43470("  ☄ OP: ")
                .method_27694(style -> style.method_36139(0xFFFFFF))
                .method_10852(class_2561.method_43470(bestOp).method_27694(style -> style.method_36139(color)));
            context.getSource().sendFeedback(opLine);
        }

        // Sword kit
        List<String> swordTiers = playerData.getSwordTiers();
        if (swordTiers != null && !swordTiers.isEmpty()) {
            String bestSword = findBestTier(swordTiers);
            int color = TierComparator.getTierColor(bestSword);
            class_2561 swordLine = class_2561.method_43470("  🗡 Sword: ")
                .method_27694(style -> style.method_36139(0xFFFFFF))
                .method_10852(class_2561.method_43470(bestSword).method_27694(style -> style.method_36139(color)));
            context.getSource().sendFeedback(swordLine);
        }

        // Nether Pot kit
        List<String> netherpotTiers = playerData.getNetherpotTiers();
        if (netherpotTiers != null && !netherpotTiers.isEmpty()) {
            String bestNetherpot = findBestTier(netherpotTiers);
            int color = TierComparator.getTierColor(bestNetherpot);
            class_2561 netherpotLine = class_2561.method_43470("  ☠ Nether Pot: ")
                .method_27694(style -> style.method_36139(0xFFFFFF))
                .method_10852(class_2561.method_43470(bestNetherpot).method_27694(style -> style.method_36139(color)));
            context.getSource().sendFeedback(netherpotLine);
        }

        // Dpot kit
        List<String> dpotTiers = playerData.getDpotTiers();
        if (dpotTiers != null && !dpotTiers.isEmpty()) {
            String bestDpot = findBestTier(dpotTiers);
            int color = TierComparator.getTierColor(bestDpot);
            class_2561 dpotLine = class_2561.method_43470("  🧪 Diamond Pot: ")
                .method_27694(style -> style.method_36139(0xFFFFFF))
                .method_10852(class_2561.method_43470(bestDpot).method_27694(style -> style.method_36139(color)));
            context.getSource().sendFeedback(dpotLine);
        }

        // Overall score
        class_2561 scoreLine = class_2561.method_43470("  Overall Score: ")
            .method_27694(style -> style.method_36139(0x888888))
            .method_10852(class_2561.method_43470(String.valueOf(playerData.getOverallScore()))
                .method_27694(style -> style.method_36139(0xFFE453)));
        context.getSource().sendFeedback(scoreLine);

        // 1 reports success to Brigadier; the error paths above return 0 after sending their
        // message.
        return 1;
    }

    /**
     * Uses the same rule as TierCache.findBestTierInList: the first entry with the highest
     * TierComparator priority wins. For example, if the second and third entries share the top
     * priority, the second is returned. config.priorityKit is ignored here, so a line can differ
     * from the tier TierCache picks for display.
     */
    private static String findBestTier(List<String> tiers) {
        if (tiers == null || tiers.isEmpty()) {
            return null;
        }

        String best = null;
        int bestPriority = Integer.MIN_VALUE;

        for (String tier : tiers) {
            int priority = TierComparator.getTierPriority(tier);
            if (priority > bestPriority) {
                best = tier;
                bestPriority = priority;
            }
        }

        return best;
    }
}
