/*
 * Tests mod start-up, the settings file, the settings screen and the settings key against one
 * shared host. The host is started once after writing a file that sets only machineDistanceSq. The
 * tests also share that file and the static config, so a test that rewrites the file leaves its
 * content for the tests that follow.
 */
package com.example.opticore;

import static org.junit.jupiter.api.Assertions.*;

import com.example.opticore.config.ConfigManager;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.config.OpticoreConfigModel;
import com.example.opticore.example.ExampleHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//loading the mod, its settings file, its settings screen and its key
class ModTest {
    static final Path SETTINGS = Path.of("config", "opticore-manual.json");
    static final ExampleHost host = new ExampleHost();

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(SETTINGS.getParent());
        Files.writeString(SETTINGS, "{\"machineDistanceSq\": 900}");
        host.start();
    }

    @Test
    void startLoadsSettingsRegistersKeyAndScreenFactory() {
        // 900 comes from the file written before start, not from a default.
        assertEquals(900, FastAccessConfig.MACHINE_DISTANCE_SQ);
        assertEquals(1, host.keyMappings.size());
        assertEquals("Opticore Settings", host.openSettingsFromModList().getTitle().getString());
    }

    @Test
    void settingsFileIsCreatedReadAndWritten() throws Exception {
        Files.delete(SETTINGS);
        ConfigManager.load();
        // With no file present, load writes one holding the defaults, a resting budget of 10 among
        // them.
        assertTrue(Files.readString(SETTINGS).contains("\"chunkUpdatesResting\": 10"));
        Files.writeString(SETTINGS, "{\"chunkUpdatesElytra\": 3, \"debugMode\": true}");
        // Starts from a fresh model, so the asserted values can only come from the file.
        ConfigManager.CONFIG = new OpticoreConfigModel();
        ConfigManager.load();
        assertEquals(3, ConfigManager.CONFIG.chunkUpdatesElytra);
        assertTrue(ConfigManager.CONFIG.debugMode);
        // After this malformed JSON is loaded, the model stays as it was, with debugMode still
        // true.
        Files.writeString(SETTINGS, "{\"debugMode\": false");
        ConfigManager.load();
        assertTrue(ConfigManager.CONFIG.debugMode);
        ConfigManager.CONFIG.storageDistanceSq = 777;
        ConfigManager.save();
        // The file is written with a space after each colon, which these contains checks rely on.
        assertTrue(Files.readString(SETTINGS).contains("\"storageDistanceSq\": 777"));
    }

    @Test
    void savingTheScreenWritesModelFileAndCache() throws Exception {
        ClothConfigScreen screen = host.openSettingsFromModList();
        screen.setValue("Decorative Distance Sq", 2500);
        screen.setValue("Load Stabilizer", false);
        screen.setValue("Disable Distant Shadows", false);
        // One save updates the model, the file and the FastAccessConfig fields alike.
        screen.saveAll();
        assertEquals(2500, ConfigManager.CONFIG.decorativeDistanceSq);
        assertTrue(Files.readString(SETTINGS).contains("\"decorativeDistanceSq\": 2500"));
        assertEquals(2500, FastAccessConfig.DECORATIVE_DISTANCE_SQ);
        assertFalse(FastAccessConfig.ENABLE_LOAD_STABILIZER);
        assertFalse(FastAccessConfig.DISABLE_DISTANT_SHADOWS);
    }

    @Test
    void keyOpensSettingsOnNextTick() {
        Minecraft.getInstance().setScreen(null);
        host.pressKey(InputConstants.KEY_O);
        // A press only queues a click; the screen opens on the next tick.
        assertNull(Minecraft.getInstance().screen);
        host.tick();
        assertInstanceOf(ClothConfigScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void mixinConfigNamesEachMixinClass() throws Exception {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/opticore.mixins.json"))).getAsJsonObject();
        Set<String> named = new TreeSet<>();
        config.getAsJsonArray("client").forEach(name -> named.add(name.getAsString()));
        // A path relative to the working directory, to the folder of class files for the mixin
        // package. Every class file there, nested ones included, must be named in the client
        // array, and every name there must have a file.
        String dir = "classes/" + config.get("package").getAsString().replace('.', '/');
        try (var files = Files.list(Path.of(dir))) {
            assertEquals(files.map(f -> f.getFileName().toString().replace(".class", "")).collect(Collectors.toCollection(TreeSet::new)), named);
        }
    }
}
