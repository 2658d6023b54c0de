package ru.dravivio.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import org.junit.jupiter.api.Test;

import ru.dravivio.tiertagger.config.ModConfig;

/** The jobs as a player does them: through the start, one typed line at a time. */
class GameTest {
    private final RatingsServer server = new RatingsServer();

    GameTest() throws Exception {
    }

    // Starts the game with a config pointing at the server, joins (and waits for the tiers) if asked, and types the lines
    private List<String> play(String tierPosition, boolean join, String... lines) throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "tiertagger.json"),
                "{\"apiUrl\": \"" + server.url() + "\", \"tierPosition\": \"" + tierPosition + "\"}");
        PipedOutputStream keyboard = new PipedOutputStream();
        System.setIn(new PipedInputStream(keyboard));
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(screen, true, StandardCharsets.UTF_8));
        Thread game = new Thread(() -> {
            try {
                KnotClient.launch();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        game.start();
        try {
            if (join) {
                keyboard.write("join\n".getBytes(StandardCharsets.UTF_8));
                Thread.sleep(3500); // the first fetch is 2 s after joining
            }
            keyboard.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            keyboard.close();
            game.join(10000);
        } finally {
            System.setOut(console);
        }
        return screen.toString(StandardCharsets.UTF_8).lines().filter(line -> !line.contains("[mixin/")).toList();
    }

    @Test
    void infoShowsACachedPlayersKitsAndRefusesAnUnknownOne() throws Exception {
        assertEquals(List.of(
                "{#FFE453}Steve{#888888} - Rank {#FFE453}#1",
                "  ☄ OP: {#D9D9CD}LT2",
                "  🗡 Sword: {#FFE453}HT1",
                "  🧪 Diamond Pot: {#E39E5F}HT3",
                "{#888888}  Overall Score: {#FFE453}320",
                "{#FFE453}Alex{#888888} - Rank {#FFE453}#7",
                "  🗡 Sword: {#C9CD97}LT5",
                "{#888888}  Overall Score: {#FFE453}12",
                "{#FFE453}Banned{#888888} - Rank {#FFE453}#99",
                "  ☠ Nether Pot: Restricted",
                "{#888888}  Overall Score: {#FFE453}0",
                "{#FF5555}Player 'Nobody' not found in cache"),
                play("right", true, "/dravivio info steve", "/dravivio info \"Alex\"", "/dravivio info Banned",
                        "/dravivio info Nobody"));
    }

    @Test
    void nametagsAboveAPlayerShowTheTierOnTheConfiguredSide() throws Exception {
        List<String> shown = play("left", true, "player Steve 0 64 0", "player Alex 10 64 0", "player Banned 20 64 0",
                "display 0.5 66 0.5 [VIP] Steve", "display 10 66.9 0 Alex", "display 20 66 0 Banned",
                "display 5 66 0 Steve", "config", "click 2", "display 0 66 0 Steve");
        assertEquals("{#FFE453}🗡 HT1 {#555555}| {#FFFFFF}[VIP] Steve", shown.get(0));
        assertEquals("{#C9CD97}🗡 LT5 {#555555}| {#FFFFFF}Alex", shown.get(1));
        assertEquals(List.of("Banned", "Steve"), shown.subList(2, 4));
        assertEquals("Steve", shown.get(shown.size() - 1)); // Display Entities off

        assertEquals("Steve {#555555}| {#FFE453}🗡 HT1 ",
                play("right", true, "player Steve 0 64 0", "display 0 65 0 Steve").get(0));
    }

    @Test
    void configScreenClicksChangeAndSaveTheConfig() throws Exception {
        List<String> shown = play("right", false, "config", "click 1", "click 2", "click 3", "click 4", "click 5", "esc");
        assertEquals(List.of("TierTagger Config", "{#AAAAAA}Tiers updates every 5 minutes", "[1] ✓ Display Tiers: ON",
                "[2] ✓ Display Entities: ON", "[3] Priority Kit: Auto", "[4] Tier Position: Right",
                "[5] 🌐 Visit ratings.example", "[6] Done"), shown.subList(0, 8));
        assertTrue(shown.containsAll(List.of("[1] ✗ Display Tiers: OFF", "[2] ✗ Display Entities: OFF",
                "[3] Priority Kit: OP", "[4] Tier Position: Left", "Opening link: https://ratings.example")));
        assertEquals("(no screen open)", shown.get(shown.size() - 1));

        ModConfig saved = ModConfig.load();
        assertEquals(List.of(false, false, "op", "left"),
                List.of(saved.enabled, saved.modifyDisplayEntities, saved.priorityKit, saved.tierPosition));
    }
}
