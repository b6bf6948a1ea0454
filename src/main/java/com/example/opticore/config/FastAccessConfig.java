/*
 * Mirrors the fields of ConfigManager.CONFIG into plain static fields that the rendering mixins
 * read, next to runtime flags written each frame. updateCache copies every setting, so it must run
 * after ConfigManager.load and again after any change to CONFIG; until then the defaults declared
 * here apply. checkInit runs that copy once, guarded by initialized. Distance limits are squared
 * block distances compared against squared distances, so 4096 means 64 blocks and 1024 means 32.
 */
package com.example.opticore.config;

public class FastAccessConfig {
    // Cache these for the render loop
    public static int PASSIVE_MOB_DISTANCE_SQ = 4096;
    public static int HOSTILE_MOB_DISTANCE_SQ = 4096;
    public static int ARMOR_STAND_DISTANCE_SQ = 1024;
    public static int DROPPED_ITEM_DISTANCE_SQ = 1024;
    public static int MISC_ENTITY_DISTANCE_SQ = 4096;

    public static int STORAGE_DISTANCE_SQ = 4096;
    public static int DECORATIVE_DISTANCE_SQ = 4096;
    public static int MACHINE_DISTANCE_SQ = 4096;
    
    // Dynamic Chunk Throttling
    public static int CHUNK_UPDATES_RESTING = 10;
    public static int CHUNK_UPDATES_SPRINTING = 4;
    public static int CHUNK_UPDATES_ELYTRA = 1;

    // Load Stabilizer Settings & Detection
    public static boolean ENABLE_LOAD_STABILIZER = true;
    /**
     * Set each frame by the LevelRenderer hook with hysteresis: true when pending or upload counts
     * exceed 50, false only when both drop below 10.
     */
    public static boolean isStutterRisk = false; 
    private static boolean isInitialized = false;

    // Particle Optimization
    public static boolean AGGRESSIVE_PARTICLE_CULLING = true;
    public static boolean DISABLE_DISTANT_ANIMATIONS = true;
    
    // Shadow & Shader Optimization
    public static boolean DISABLE_DISTANT_SHADOWS     = true;
    public static boolean AGGRESSIVE_SHADER_CULLING   = true;
    
    // Debug
    public static boolean DEBUG_MODE = false;
    
    // Volatile so other threads see the value written at the start of each frame
    public static volatile boolean chunkLoadingBusy = false;
    /**
     * Set only by checkInit; updateCache does not touch it, so calling updateCache directly does
     * not stop a later checkInit from copying again.
     */
    public static boolean initialized = false;

    /**
     * Once initialized is true this does nothing, so later edits to CONFIG need an explicit
     * updateCache call to take effect.
     */
    public static void checkInit() {
        if (!initialized) {
            updateCache();
            initialized = true;
        }
    }

    /**
     * Only configuration values are copied; isStutterRisk and chunkLoadingBusy are runtime state
     * and keep their values.
     */
    public static void updateCache() {
        OpticoreConfigModel c = ConfigManager.CONFIG;
        PASSIVE_MOB_DISTANCE_SQ   = c.passiveMobDistanceSq;
        HOSTILE_MOB_DISTANCE_SQ   = c.hostileMobDistanceSq;
        ARMOR_STAND_DISTANCE_SQ   = c.armorStandDistanceSq;
        DROPPED_ITEM_DISTANCE_SQ  = c.droppedItemDistanceSq;
        MISC_ENTITY_DISTANCE_SQ   = c.miscEntityDistanceSq;
        STORAGE_DISTANCE_SQ       = c.storageDistanceSq;
        DECORATIVE_DISTANCE_SQ    = c.decorativeDistanceSq;
        MACHINE_DISTANCE_SQ       = c.machineDistanceSq;
        AGGRESSIVE_PARTICLE_CULLING = c.aggressiveParticleCulling;
        DISABLE_DISTANT_ANIMATIONS  = c.disableDistantAnimations;
        DISABLE_DISTANT_SHADOWS     = c.disableDistantShadows;
        AGGRESSIVE_SHADER_CULLING = c.aggressiveShaderCulling;
        CHUNK_UPDATES_RESTING     = c.chunkUpdatesResting;
        CHUNK_UPDATES_SPRINTING   = c.chunkUpdatesSprinting;
        CHUNK_UPDATES_ELYTRA      = c.chunkUpdatesElytra;
        ENABLE_LOAD_STABILIZER    = c.enableLoadStabilizer;
        isInitialized             = true;
        DEBUG_MODE                = c.debugMode;
    }
}
