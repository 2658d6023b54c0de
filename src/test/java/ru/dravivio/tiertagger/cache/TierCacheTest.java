package ru.dravivio.tiertagger.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import ru.dravivio.tiertagger.RatingsServer;
import ru.dravivio.tiertagger.api.ApiClient;
import ru.dravivio.tiertagger.config.ModConfig;

class TierCacheTest {
    private final RatingsServer server = new RatingsServer();
    private final ModConfig config = new ModConfig();

    TierCacheTest() throws Exception {
    }

    private TierCache filledCache(String priorityKit) throws InterruptedException {
        config.apiUrl = server.url();
        config.priorityKit = priorityKit;
        TierCache cache = new TierCache(new ApiClient(config), config);
        cache.updateCache();
        for (int i = 0; i < 50 && cache.getPlayerData("Steve") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(cache.getPlayerData("Steve"), "the cache was not filled");
        return cache;
    }

    private static void assertTier(TierCache cache, String player, String tier, String kit) {
        TierCache.TierInfo info = cache.getTierInfo(player);
        assertEquals(tier + " " + kit, info.getTier() + " " + info.getKit(), player);
    }

    @Test
    void fetchFillsTheCacheAndAFailedFetchKeepsIt() throws Exception {
        TierCache cache = filledCache("auto");
        assertEquals(7, cache.getPlayerData("aLEX").getRank());
        assertTier(cache, "STEVE", "HT1", "sword");

        server.status = 500;
        Thread.sleep(2100); // past the update debounce
        cache.updateCache();
        Thread.sleep(500);
        assertEquals("Steve", cache.getPlayerData("steve").getNickname());
    }

    @Test
    void bestTierRules() throws Exception {
        TierCache auto = filledCache("auto");
        assertTier(auto, "Alex", "LT5", "sword");
        assertTier(auto, "Banned", "Restricted", "netherpot");
        assertTier(auto, "Mixed", "HT4", "netherpot");
        assertTier(auto, "Steve", "HT1", "sword");
        // A new priority kit shows at once, though its update comes within the debounce;
        // the priority kit takes its first tier, not its best
        config.priorityKit = "sword";
        auto.refreshCache();
        assertTier(auto, "Steve", "LT1", "sword");
    }
}
