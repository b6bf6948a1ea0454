package com.example.opticore.util;

//per-frame culling counters: reset by MixinLevelRenderer each frame, shown by the debug overlay

public class CullingTracker {
    public static int entitiesCulledThisFrame = 0;
    public static int blockEntitiesCulledThisFrame = 0;
    public static int skippedLargeEntitiesThisFrame = 0;

    /**
     * Called once per frame, so the counters show one frame rather than a running total.
     */
    public static void reset() {
        entitiesCulledThisFrame = 0;
        blockEntitiesCulledThisFrame = 0;
        skippedLargeEntitiesThisFrame = 0;
    }
}
