/*
 * Client entry point that builds the config, API client and tier cache once, then drives cache
 * updates from connection events. On join, a single-thread scheduler waits two seconds, updates
 * the cache, then starts repeating updates at the configured interval. On disconnect the scheduler
 * is shut down and replaced, which cancels pending and periodic tasks. Static getters share the
 * cache and config with other code.
 */
package ru.dravivio.tiertagger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import ru.dravivio.tiertagger.api.ApiClient;
import ru.dravivio.tiertagger.cache.TierCache;
import ru.dravivio.tiertagger.command.DraviVioCommand;
import ru.dravivio.tiertagger.config.ModConfig;

public class TierTagger implements ClientModInitializer {
    public static final String MOD_ID = "tiertagger";

    private static TierCache tierCache;
    private static ModConfig config;
    private static ApiClient apiClient;
    private static ScheduledExecutorService scheduler;

    @Override
    public void onInitializeClient() {
        // Load config
        config = ModConfig.load();
        apiClient = new ApiClient(config);
        tierCache = new TierCache(apiClient, config);
        // One worker thread, so the join-time update and periodic updates never run at the same
        // time as each other.
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // Register command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            DraviVioCommand.register(dispatcher);
        });

        // Register cache update on server join
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            scheduler.schedule(() -> {
                tierCache.updateCache();
                startPeriodicUpdates();
            }, 2, TimeUnit.SECONDS);
        });

        // Stop updates on disconnect
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            stopPeriodicUpdates();
        });
    }

    private void startPeriodicUpdates() {
        // A zero or negative interval disables repeating updates, leaving only the join-time
        // update.
        if (config.cacheUpdateIntervalMinutes > 0) {
            scheduler.scheduleAtFixedRate(
                () -> tierCache.updateCache(),
                config.cacheUpdateIntervalMinutes,
                config.cacheUpdateIntervalMinutes,
                TimeUnit.MINUTES
            );
        }
    }

    private void stopPeriodicUpdates() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            // A shut-down executor rejects new tasks, so a fresh one is needed for the next join.
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public static TierCache getTierCache() {
        return tierCache;
    }

    public static ModConfig getConfig() {
        return config;
    }

    public static void refreshTiers() {
        // Stays null until onInitializeClient has run.
        if (tierCache != null) {
            // Runs on its own thread rather than the scheduler, so the caller returns at once and
            // a disconnect does not cancel it.
            new Thread(() -> tierCache.refreshCache()).start();
        }
    }
}
