/*
 * Tests the per-frame chunk budget and the load stabilizer through the host's ticks and frames.
 * The settings file is deleted and the mod started once for the class, so defaults are loaded.
 * Each test builds its own hosts, but config and throttle state are static and carry from test to
 * test.
 */
package com.example.opticore;

import static org.junit.jupiter.api.Assertions.*;

import com.example.opticore.chunk.ChunkThrottleManager;
import com.example.opticore.config.ConfigManager;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//the chunk budget per frame and the load stabilizer
class ChunkThrottleTest {
    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(Path.of("config", "opticore-manual.json"));
        new ExampleHost().start();
    }

    @Test
    void budgetFollowsSpeedFromSettings() {
        ExampleHost host = new ExampleHost();
        host.join(0);
        ConfigManager.CONFIG.chunkUpdatesResting = 7;
        ConfigManager.CONFIG.chunkUpdatesSprinting = 3;
        ConfigManager.CONFIG.chunkUpdatesElytra = 2;
        double[] speeds = { 0, 0.12, 0.16, 1.5 };
        // Speeds 0 and 0.12 get the resting budget, 0.16 the sprinting one and 1.5 the elytra one,
        // so the speed thresholds lie between these values.
        int[] budgets = { 7, 7, 3, 2 };
        for (int i = 0; i < speeds.length; i++) {
            host.move(speeds[i]);
            host.tick();
            assertEquals(budgets[i], ChunkThrottleManager.maxChunksPerFrame);
        }
    }

    @Test
    void compileGateStopsAtBudgetAndLogOutResets() {
        ExampleHost host = new ExampleHost();
        host.join(10);
        ConfigManager.CONFIG.chunkUpdatesResting = 4;
        host.tick();
        host.frame();
        assertEquals(4, host.compiledThisFrame);
        // 10 pending minus 4 compiled leaves 6, and those 4 await upload.
        assertEquals("p: 6, u: 4", host.levelRenderer.getSectionStatistics());
        assertFalse(FastAccessConfig.chunkLoadingBusy);
        host.frame();
        // Busy shows only in the second frame, whose handler sees the 4 uploads the first frame
        // left.
        assertTrue(FastAccessConfig.chunkLoadingBusy);
        assertEquals("p: 2, u: 4", host.levelRenderer.getSectionStatistics());
        host.logOut();
        assertEquals(10, ChunkThrottleManager.maxChunksPerFrame);
        assertEquals(0, ChunkThrottleManager.compilationsThisFrame);
    }

    static boolean stutterRiskAfterFrame(int pending, int uploading, boolean before) {
        ExampleHost host = new ExampleHost();
        host.join(pending);
        // Set before frame, so the renderLevel handler reads it as the previous frame's upload
        // count.
        host.levelRenderer.awaitingUpload = uploading;
        FastAccessConfig.isStutterRisk = before;
        host.frame();
        return FastAccessConfig.isStutterRisk;
    }

    @Test
    void loadStabilizerSetsKeepsAndClearsStutterRisk() {
        FastAccessConfig.ENABLE_LOAD_STABILIZER = true;
        assertTrue(stutterRiskAfterFrame(51, 0, false));
        assertTrue(stutterRiskAfterFrame(0, 51, false));
        assertFalse(stutterRiskAfterFrame(9, 9, true));
        // More than 50 in either count sets the risk. Once set, 30 pending keeps it, while 9 and 9
        // clear it, and 30 uploading alone does not raise it.
        assertTrue(stutterRiskAfterFrame(30, 0, true));
        assertFalse(stutterRiskAfterFrame(9, 30, false));
        FastAccessConfig.ENABLE_LOAD_STABILIZER = false;
        assertFalse(stutterRiskAfterFrame(60, 60, true));
    }
}
