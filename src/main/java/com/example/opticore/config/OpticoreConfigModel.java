/*
 * Describes the JSON layout that ConfigManager reads and writes: each public field becomes a key
 * of the same name. The initial values match those in FastAccessConfig, and keys missing from the
 * file keep these values because Gson builds the object through its no-argument constructor.
 */
package com.example.opticore.config;

public class OpticoreConfigModel {
    /**
     * Squared block distances, so 4096 is 64 blocks (64 × 64) and 1024 is 32 blocks.
     */
    public int passiveMobDistanceSq      = 4096;
    public int hostileMobDistanceSq      = 4096;
    public int armorStandDistanceSq      = 1024;
    public int droppedItemDistanceSq     = 1024;
    public int miscEntityDistanceSq      = 4096;
    public int storageDistanceSq         = 4096;
    public int decorativeDistanceSq      = 4096;
    public int machineDistanceSq         = 4096;
    public boolean aggressiveParticleCulling = true;
    public boolean disableDistantAnimations  = true;
    
    
    public boolean disableDistantShadows     = true;
    public boolean aggressiveShaderCulling   = true;
    public boolean debugMode                 = false;
    
    public int chunkUpdatesResting     = 10;
    public int chunkUpdatesSprinting   = 4;
    public int chunkUpdatesElytra      = 1;
    public boolean enableLoadStabilizer = true;
}
