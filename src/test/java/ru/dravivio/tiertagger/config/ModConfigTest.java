package ru.dravivio.tiertagger.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    @Test
    void missingOrEmptyFileGivesDefaultsAndSavedChangesAreLoaded() throws Exception {
        Path file = Path.of("config", "tiertagger.json");
        Files.deleteIfExists(file);

        ModConfig config = ModConfig.load();
        assertTrue(Files.exists(file));
        assertEquals("auto", config.priorityKit);
        assertEquals("Auto", config.getKitDisplayName());

        config.priorityKit = "netherpot";
        config.save();
        assertEquals("Nether Pot", ModConfig.load().getKitDisplayName());

        Files.writeString(file, ""); // an interrupted write
        assertEquals("auto", ModConfig.load().priorityKit);
    }
}
