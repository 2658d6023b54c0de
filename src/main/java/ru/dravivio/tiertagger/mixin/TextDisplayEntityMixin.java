/*
 * Hooks the return of getText on class_8113.class_8123. When the returned text contains the name
 * of a player standing just below that entity, it swaps in a tier-tagged version built by
 * TierFormatter. The original text is kept if the config is off, there is no cache, no player is
 * found, the name is absent, there is no tier info, or the tier is restricted. Player lookups are
 * remembered per entity for one second in two static WeakHashMaps keyed by the entity, so their
 * entries go away once the entity is garbage collected.
 */
package ru.dravivio.tiertagger.mixin;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.dravivio.tiertagger.TierTagger;
import ru.dravivio.tiertagger.cache.TierCache;
import ru.dravivio.tiertagger.config.ModConfig;
import ru.dravivio.tiertagger.util.TierComparator;
import ru.dravivio.tiertagger.util.TierFormatter;

/**
 * Миксин для модификации text_display entities (nametags на голограммах)
 */
@Mixin(value = class_8113.class_8123.class, remap = false)
public class TextDisplayEntityMixin {

    /**
     * The player is held weakly as well as the key, so this cache never keeps a player object
     * alive; a cleared reference forces a fresh search.
     */
    @Unique
    private static final WeakHashMap<class_8113.class_8123, WeakReference<class_1657>> playerCache =
            new WeakHashMap<>();

    /**
     * Written only together with playerCache on a successful search, so a failed search leaves the
     * old time in place and the next call searches again.
     */
    @Unique
    private static final WeakHashMap<class_8113.class_8123, Long> lastLookupTime = new WeakHashMap<>();

    @Unique
    private static final long CACHE_DURATION_MS = 1000L; // Кешируем игрока на 1 секунду

    /**
     * Модифицируем текст на nametag голограммы через метод getText()
     */
    @Inject(
            method = "getText",
            at = @At("RETURN"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void modifyDisplayText(CallbackInfoReturnable<class_2561> cir) {
        // Any exception is swallowed, which leaves the unmodified text already held by cir as the
        // result.
        try {
            ModConfig config = TierTagger.getConfig();
            if (config == null || !config.enabled || !config.modifyDisplayEntities) {
                return;
            }

            TierCache cache = TierTagger.getTierCache();
            if (cache == null) {
                return;
            }

            class_2561 originalText = cir.getReturnValue();
            if (originalText == null) {
                return;
            }

            // The cast through Object is needed because the mixin class is not the target type at
            // compile time; at runtime this is the target instance.
            class_8113.class_8123 self = (class_8113.class_8123) (Object) this;

            // Пытаемся найти игрока поблизости
            class_1657 nearbyPlayer = getCachedPlayer(self);
            if (nearbyPlayer == null) {
                return;
            }

            String originalString = originalText.getString();
            String playerName = nearbyPlayer.method_5477().getString();

            // Проверяем, это ли ник этого игрока в тексте
            if (!originalString.contains(playerName)) {
                return;
            }

            TierCache.TierInfo tierInfo = cache.getTierInfo(playerName);
            if (tierInfo == null) {
                return;
            }

            // Проверяем, не Restricted ли это
            if (TierComparator.isRestricted(tierInfo.getTier())) {
                return;
            }

            // Формируем текст с тегом
            class_2561 modifiedText = TierFormatter.formatNameTag(originalText, tierInfo, config);
            cir.setReturnValue(modifiedText);

        } catch (Exception e) {
            // Игнорируем ошибки чтобы не крашить игру
        }
    }

    /**
     * Получает кешированного игрока или ищет нового
     */
    @Unique
    private class_1657 getCachedPlayer(class_8113.class_8123 entity) {
        // Example: a lookup stored at t=1000 is reused until t<2000, so a call at 1500 returns the
        // cached player and a call at 2000 searches again. Inside the window, a cleared reference
        // also falls through to a new search.
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastLookupTime.get(entity);

        // Проверяем, не истек ли кеш
        if (lastTime != null && (currentTime - lastTime) < CACHE_DURATION_MS) {
            WeakReference<class_1657> weakRef = playerCache.get(entity);
            if (weakRef != null) {
                class_1657 cached = weakRef.get();
                if (cached != null) {
                    return cached;
                }
            }
        }

        // Ищем игрока заново
        class_1657 player = findNearbyPlayer(entity);
        // Only successful results are stored; a null result is not remembered, so an entity with
        // no player beneath it is searched on every call.
        if (player != null) {
            playerCache.put(entity, new WeakReference<>(player));
            lastLookupTime.put(entity, currentTime);
        }

        return player;
    }

    /**
     * Находит игрока рядом с голограммой
     * Голограмма находится над игроком: ищем игрока в радиусе 1 блока по горизонтали
     * и на 0.5–3 блока ниже голограммы
     */
    @Unique
    private class_1657 findNearbyPlayer(class_8113.class_8123 entity) {
        class_310 client = class_310.method_1551();
        // With field_1687 null there is nothing to search, so null is returned.
        if (client.field_1687 == null) {
            return null;
        }

        return client.field_1687.method_18456().stream()
                .filter(player -> {
                    double dx = player.method_23317() - entity.method_23317();
                    double dy = player.method_23318() - entity.method_23318();
                    double dz = player.method_23321() - entity.method_23321();
                    // Only dx and dz enter the distance, so dx²+dz² < 1 means strictly within one
                    // block horizontally. dy is player minus entity, so -3 < dy < -0.5 means the
                    // player is 0.5 to 3 blocks below; e.g. entity y=66 and player y=64 give
                    // dy=-2, which is accepted. findFirst takes the first match in list order, not
                    // the closest one.
                    double distanceSquared = dx * dx + dz * dz;

                    return distanceSquared < 1.0 && dy > -3.0 && dy < -0.5;
                })
                .findFirst()
                .orElse(null);
    }
}
