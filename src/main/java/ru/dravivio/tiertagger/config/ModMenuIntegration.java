/*
 * Registers a Mod Menu config screen factory whose screen edits the ModConfig returned by
 * TierTagger.getConfig(). Each button handler flips or cycles one config field, rewrites its own
 * label from the new value, then calls config.save(). The priority-kit handler also calls
 * TierTagger.refreshTiers() after saving. The screen keeps the parent it was opened with and hands
 * control back to it from both the Done button and method_25419. method_25394 draws a title line
 * and a note showing cacheUpdateIntervalMinutes.
 */
package ru.dravivio.tiertagger.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.net.URI;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import ru.dravivio.tiertagger.TierTagger;

/**
 * Интеграция с Mod Menu для настройки конфигурационного экрана
 */
public class ModMenuIntegration implements ModMenuApi {
    /**
     * Mod Menu calls the returned factory with the screen to go back to, and each call builds a
     * fresh ConfigScreen around that parent.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new ConfigScreen(parent);
    }

    /**
     * Экран настроек TierTagger
     */
    private static class ConfigScreen extends class_437 {
        /**
         * Passed unchanged to field_22787.method_1507 when closing, so the user returns to
         * wherever the screen was opened from.
         */
        private final class_437 parent;
        /**
         * Fetched once in the constructor, so every handler mutates and saves this same object
         * rather than re-reading the config.
         */
        private final ModConfig config;

        protected ConfigScreen(class_437 parent) {
            super(class_2561.method_43470("TierTagger Config"));
            this.parent = parent;
            this.config = TierTagger.getConfig();
        }

        @Override
        protected void method_25426() {
            // All buttons are 200x20 and share one x, which centres the column, e.g. field_22789 =
            // 854 gives centerX = 427 - 100 = 327. Rows start a quarter of the way down
            // field_22790 and step 30 (20 for the button plus a 10 gap), while Done is placed 30
            // above the bottom edge instead.
            int buttonWidth = 200;
            int buttonHeight = 20;
            int centerX = this.field_22789 / 2 - buttonWidth / 2;
            int startY = this.field_22790 / 4;

            // Кнопка включения/выключения мода
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470((config.enabled ? "✓ " : "✗ ") + "Display Tiers: " + (config.enabled ? "ON" : "OFF")),
                    button -> {
                        // The flag is toggled before relabelling, so the label is built from the
                        // stored value and always matches it; save() runs on every click.
                        config.enabled = !config.enabled;
                        button.method_25355(class_2561.method_43470((config.enabled ? "✓ " : "✗ ") + "Display Tiers: " +
                                (config.enabled ? "ON" : "OFF")));
                        config.save();
                    }
            ).method_46434(centerX, startY, buttonWidth, buttonHeight).method_46431());

            // Кнопка изменения отображения в дисплеях
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470((config.modifyDisplayEntities ? "✓ " : "✗ ") + "Display Entities: " +
                            (config.modifyDisplayEntities ? "ON" : "OFF")),
                    button -> {
                        // Same toggle, relabel and save order as the button above, for the
                        // display-entities flag.
                        config.modifyDisplayEntities = !config.modifyDisplayEntities;
                        button.method_25355(class_2561.method_43470((config.modifyDisplayEntities ? "✓ " : "✗ ") + "Display Entities: " +
                                (config.modifyDisplayEntities ? "ON" : "OFF")));
                        config.save();
                    }
            ).method_46434(centerX, startY + 30, buttonWidth, buttonHeight).method_46431());

            // Кнопка выбора приоритетного кита
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("Priority Kit: " + config.getKitDisplayName()),
                    button -> {
                        // Циклически меняем кит: auto -> op -> sword -> netherpot -> dpot -> auto
                        String newKit;
                        // Cycles auto, op, sword, netherpot, dpot and back to auto, e.g.
                        // "netherpot" becomes "dpot". Any value outside the cycle falls to default
                        // and restarts at "auto", so an unrecognised saved value is replaced on
                        // the next click.
                        switch (config.priorityKit) {
                            case "auto":
                                newKit = "op";
                                break;
                            case "op":
                                newKit = "sword";
                                break;
                            case "sword":
                                newKit = "netherpot";
                                break;
                            case "netherpot":
                                newKit = "dpot";
                                break;
                            case "dpot":
                                newKit = "auto";
                                break;
                            default:
                                newKit = "auto";
                        }
                        config.priorityKit = newKit;
                        button.method_25355(class_2561.method_43470("Priority Kit: " + config.getKitDisplayName()));
                        config.save();
                        // The refresh runs after save, so the new priority is already stored; this
                        // is the only handler that triggers a refresh.
                        TierTagger.refreshTiers(); // Обновляем теги с новым приоритетом
                    }
            ).method_46434(centerX, startY + 60, buttonWidth, buttonHeight).method_46431());

            // Кнопка изменения позиции тега (справа/слева)
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("Tier Position: " + (config.tierPosition.equals("left") ? "Left" : "Right")),
                    button -> {
                        // Any value other than "left" is treated as right and flips to "left"; the
                        // label uses the same test, so it reads "Right" for such values too.
                        config.tierPosition = config.tierPosition.equals("left") ? "right" : "left";
                        button.method_25355(class_2561.method_43470("Tier Position: " + (config.tierPosition.equals("left") ? "Left" : "Right")));
                        config.save();
                    }
            ).method_46434(centerX, startY + 90, buttonWidth, buttonHeight).method_46431());

            // Кнопка перехода на сайт
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("🌐 Visit ratings.example"),
                    button -> {
                        // A failure either building the URI or opening it is printed and
                        // swallowed, so the click never throws out of the handler.
                        try {
                            class_156.method_668().method_673(new URI("https://ratings.example"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            ).method_46434(centerX, startY + 120, buttonWidth, buttonHeight).method_46431());

            // Кнопка "Done"
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("Done"),
                    button -> {
                        // When field_22787 is null the click does nothing and this screen stays
                        // open.
                        if (this.field_22787 != null) {
                            this.field_22787.method_1507(this.parent);
                        }
                    }
            ).method_46434(centerX, this.field_22790 - 30, buttonWidth, buttonHeight).method_46431());
        }

        @Override
        public void method_25419() {
            // Same hand-back as the Done button, so both ways of closing lead back to the parent.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            // super runs first, so the two text lines below are drawn after it. The title line
            // draws field_22785 at y 20 in white.
            super.method_25394(context, mouseX, mouseY, delta);

            // Заголовок
            context.method_27534(
                    this.field_22793,
                    this.field_22785,
                    this.field_22789 / 2,
                    20,
                    0xFFFFFF
            );

            // Информация об обновлении кеша
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("Tiers updates every " + config.cacheUpdateIntervalMinutes + " minutes"),
                    this.field_22789 / 2,
                    this.field_22790 / 4 + 130,
                    0xAAAAAA
            );
        }
    }
}
