/*
 * Keeps a case-insensitive map of player tier data fetched through the ApiClient. From that map it
 * derives, per player, one tier to display and the kit it came from. After the debounce check,
 * updateCache starts an asynchronous fetch; when the fetch completes, the whole raw map is
 * replaced and the derived cache is emptied under the same lock. getTierInfo reads the derived
 * cache first and otherwise computes the result from rawCache through getBestTier, which follows
 * config.priorityKit.
 */
package ru.dravivio.tiertagger.cache;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ru.dravivio.tiertagger.api.ApiClient;
import ru.dravivio.tiertagger.config.ModConfig;
import ru.dravivio.tiertagger.model.PlayerTierData;
import ru.dravivio.tiertagger.util.TierComparator;

public class TierCache {
    /**
     * Keyed by lowercased nickname; every access in this class holds this map's own monitor,
     * because the fetch callback replaces its content on another thread.
     */
    private final Map<String, PlayerTierData> rawCache = new HashMap<>();
    // Weak keys: entries are removed automatically when the String key is GCed
    private final Map<String, WeakReference<TierInfo>> tierInfoCache = Collections.synchronizedMap(new WeakHashMap<>());
    private final ApiClient apiClient;
    private final ModConfig config;
    /**
     * Time of the last fetch that was started, not the last one that succeeded; it begins at 0, so
     * the first call always passes the debounce check.
     */
    private long lastUpdateTime = 0;
    private static final long DEBOUNCE_MS = 2000; // 2 seconds

    public TierCache(ApiClient apiClient, ModConfig config) {
        this.apiClient = apiClient;
        this.config = config;
    }

    public void updateCache() {
        long currentTime = System.currentTimeMillis();
        // Example: calls at 10000 and 11500 ms differ by 1500 < 2000, so the second returns
        // without fetching, while a call at 12000 runs. The timestamp is set before the fetch, so
        // a failed fetch also blocks retries for two seconds.
        if (currentTime - lastUpdateTime < DEBOUNCE_MS) {
            return; // Skip if called too soon
        }
        lastUpdateTime = currentTime;

        apiClient.fetchPlayerDataAsync()
            .thenAccept(players -> {
                // The new map is built outside the lock, so readers wait only for the short
                // clear-and-copy; nicknames differing only by case collapse to one key and the
                // later player wins.
                Map<String, PlayerTierData> newCache = new HashMap<>();
                for (PlayerTierData player : players) {
                    newCache.put(player.getNickname().toLowerCase(), player);
                }
                synchronized (rawCache) {
                    rawCache.clear();
                    rawCache.putAll(newCache);
                    tierInfoCache.clear(); // Clear derived cache
                }
            })
            .exceptionally(throwable -> {
                // Silent failure, keep stale cache
                return null;
            });
    }

    public void refreshCache() {
        tierInfoCache.clear(); // Settings changed: recompute tiers even if the update is skipped or fails
        updateCache();
    }

    public TierInfo getTierInfo(String playerName) {
        // Lowercasing matches the keys written by updateCache, which makes lookups ignore case.
        String lowerName = playerName.toLowerCase();
        // Check weak cache first
        WeakReference<TierInfo> weakRef = tierInfoCache.get(lowerName);
        if (weakRef != null) {
            TierInfo cached = weakRef.get();
            if (cached != null) {
                return cached;
            }
        }

        // Get from raw cache and compute
        synchronized (rawCache) {
            PlayerTierData player = rawCache.get(lowerName);
            if (player == null) {
                return null;
            }

            TierInfo tierInfo = getBestTier(player);
            // When no tier can be chosen, null is returned and nothing is cached, so that player
            // is recomputed on every call.
            if (tierInfo != null) {
                tierInfoCache.put(lowerName, new WeakReference<>(tierInfo));
            }
            return tierInfo;
        }
    }

    public PlayerTierData getPlayerData(String playerName) {
        synchronized (rawCache) {
            return rawCache.get(playerName.toLowerCase());
        }
    }

    /**
     * With a named priority kit, the first entry of that kit's list is used as given, without
     * ranking; an empty list, or a name getKitTiers does not know, gives null with no fallback to
     * other kits. In "auto" mode the best tier of each kit is compared in the order op, sword,
     * netherpot, dpot. A later kit replaces the current choice only on a strictly higher priority,
     * so on a tie the earlier kit wins.
     */
    private TierInfo getBestTier(PlayerTierData player) {
        String bestTier = null;
        String bestKit = null;
        int bestPriority = Integer.MIN_VALUE;

        // If priority kit is set, use it
        if (!config.priorityKit.equals("auto")) {
            List<String> tiers = getKitTiers(player, config.priorityKit);
            if (tiers != null && !tiers.isEmpty()) {
                bestTier = tiers.get(0);
                bestKit = config.priorityKit;
                bestPriority = TierComparator.getTierPriority(bestTier);
            }
        }

        // Auto mode
        if (config.priorityKit.equals("auto")) {
            // Check all kits
            bestTier = findBestTierInList(player.getOpTiers());
            if (bestTier != null) {
                bestKit = "op";
                bestPriority = TierComparator.getTierPriority(bestTier);
            }

            String swordBest = findBestTierInList(player.getSwordTiers());
            if (swordBest != null && TierComparator.getTierPriority(swordBest) > bestPriority) {
                bestTier = swordBest;
                bestKit = "sword";
                bestPriority = TierComparator.getTierPriority(swordBest);
            }

            String netherpotBest = findBestTierInList(player.getNetherpotTiers());
            if (netherpotBest != null && TierComparator.getTierPriority(netherpotBest) > bestPriority) {
                bestTier = netherpotBest;
                bestKit = "netherpot";
                bestPriority = TierComparator.getTierPriority(netherpotBest);
            }

            String dpotBest = findBestTierInList(player.getDpotTiers());
            if (dpotBest != null && TierComparator.getTierPriority(dpotBest) > bestPriority) {
                bestTier = dpotBest;
                // bestPriority is left as is here because dpot is the last kit compared.
                bestKit = "dpot";
            }
        }

        if (bestTier != null && bestKit != null) {
            return new TierInfo(bestTier, bestKit);
        }

        return null;
    }

    private List<String> getKitTiers(PlayerTierData player, String kit) {
        switch (kit) {
            case "op":
                return player.getOpTiers();
            case "sword":
                return player.getSwordTiers();
            case "netherpot":
                return player.getNetherpotTiers();
            case "dpot":
                return player.getDpotTiers();
            default:
                return null;
        }
    }

    /**
     * Returns the first tier with the highest priority; a tier whose priority equals
     * Integer.MIN_VALUE is never chosen, so a list made only of such tiers gives null.
     */
    private String findBestTierInList(List<String> tiers) {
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

    /**
     * Immutable result pairing the chosen tier string with the name of the kit it came from.
     */
    public static class TierInfo {
        private final String tier;
        private final String kit;

        public TierInfo(String tier, String kit) {
            this.tier = tier;
            this.kit = kit;
        }

        public String getTier() {
            return tier;
        }

        public String getKit() {
            return kit;
        }
    }
}
