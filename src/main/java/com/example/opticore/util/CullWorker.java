package com.example.opticore.util;

import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

//decides the block-entity distance culling off the render thread:
//the render thread registers each block entity's distance, the worker marks the ones to skip

public class CullWorker {
    /**
     * The render thread reads this set while the worker thread writes it.
     */
    public static final Set<Long> culledBlockEntityHashes = ConcurrentHashMap.newKeySet();
    private static final Map<Long, double[]> registered = new ConcurrentHashMap<>();
    private static Thread thread;

    /**
     * Keys are position hashes, so a later registration with the same hash replaces an earlier one
     * before the next pass.
     */
    public static void registerBlockEntity(long posHash, double distSq, int maxDistSq) {
        registered.put(posHash, new double[] { distSq, maxDistSq });
    }

    public static synchronized void start() {
        // A second start does nothing; synchronized keeps two threads from each creating a worker.
        if (thread != null) return;
        thread = new Thread(() -> {
            while (true) {
                //wait longer while chunks are compiling, so they get the CPU
                try { Thread.sleep(FastAccessConfig.chunkLoadingBusy ? 150 : 50); } catch (InterruptedException e) { return; }
                runPass();
            }
        }, "opticore-CullWorker");
        // As a daemon the worker does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public static void runPass() {
        double scale = 1.0;
        //Load Stabilizer: deep culling until the chunks are built
        if (FastAccessConfig.isStutterRisk) scale *= 0.25;
        //Shader-Force Culling: 25% closer while a shader pack is in use
        if (FastAccessConfig.AGGRESSIVE_SHADER_CULLING && OpticoreCompat.isShaderPackInUse()) scale *= 0.5625;

        for (Map.Entry<Long, double[]> entry : registered.entrySet()) {
            double[] value = entry.getValue();
            // Example: 70 blocks gives 4900, above 4096, so the entity is culled; 60 gives 3600
            // and it is drawn again.
            if (value[0] > value[1] * scale) culledBlockEntityHashes.add(entry.getKey());
            else culledBlockEntityHashes.remove(entry.getKey());
            // The entry is removed only if it was not re-registered during the pass, so a newer
            // distance waits for the next pass. Hashes not re-registered keep their last decision.
            registered.remove(entry.getKey(), value);
        }
    }
}
