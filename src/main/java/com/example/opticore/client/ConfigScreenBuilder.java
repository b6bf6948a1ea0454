/*
 * Builds a Cloth Config screen with four categories, and every entry starts from the current value
 * in ConfigManager.CONFIG. Each entry is kept in a local variable because the saving runnable
 * reads them all back. On save, the runnable copies them into the same model object, persists it
 * with ConfigManager.save, then refreshes FastAccessConfig. ChunkThrottleManager reads the chunk
 * budget fields from ConfigManager.CONFIG on every client tick, so new budgets take effect on the
 * next tick after saving.
 */
package com.example.opticore.client;

import com.example.opticore.config.ConfigManager;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.config.OpticoreConfigModel;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

//builds the Cloth Config settings screen and writes the values back to the config on save

public class ConfigScreenBuilder {

    /**
     * Called from the extension point each time the screen is opened, with parent as the screen to
     * return to. Values are read from the model at build time, so reopening the screen shows what
     * was last saved.
     */
    public static Screen createConfigScreen(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Opticore Settings"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        // This reference is captured by the save lambda, so the writes go to the object CONFIG
        // pointed to when the screen was built.
        OpticoreConfigModel model = ConfigManager.CONFIG;

        //--------------------- Entity Culling
        ConfigCategory entityCategory = builder.getOrCreateCategory(Component.literal("Entity Culling"));
        
        // The arguments are the label, the current value, the minimum and the maximum. Taken as
        // squared block distances, as the labels say, 256 to 16384 spans 16 to 128 blocks, and the
        // default of 4096 is 64 blocks. The default is only what the entry's reset button
        // restores.
        IntegerSliderEntry passiveMobDistance = entryBuilder.startIntSlider(
                        Component.literal("Passive Mob Distance Sq"), model.passiveMobDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        entityCategory.addEntry(passiveMobDistance);

        IntegerSliderEntry hostileMobDistance = entryBuilder.startIntSlider(
                        Component.literal("Hostile Mob Distance Sq"), model.hostileMobDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        entityCategory.addEntry(hostileMobDistance);

        // Armor stands and dropped items allow a lower floor of 64 (8 blocks) and a default of
        // 1024 (32 blocks), unlike the 256 floor used by the other sliders.
        IntegerSliderEntry armorStandDistance = entryBuilder.startIntSlider(
                        Component.literal("Armor Stand Distance Sq"), model.armorStandDistanceSq, 64, 16384)
                .setDefaultValue(1024)
                .setTooltip(Component.literal("High Impact - Keep Low"))
                .build();
        entityCategory.addEntry(armorStandDistance);

        IntegerSliderEntry droppedItemDistance = entryBuilder.startIntSlider(
                        Component.literal("Dropped Item Distance Sq"), model.droppedItemDistanceSq, 64, 16384)
                .setDefaultValue(1024)
                .build();
        entityCategory.addEntry(droppedItemDistance);

        IntegerSliderEntry miscEntityDistance = entryBuilder.startIntSlider(
                        Component.literal("Misc Entity Distance Sq"), model.miscEntityDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        entityCategory.addEntry(miscEntityDistance);


        // -------------------- Block Entity Culling
        ConfigCategory blockCategory = builder.getOrCreateCategory(Component.literal("Block Entity Culling"));
        
        // The block entity sliders share the range and default of the mob sliders.
        IntegerSliderEntry storageDistance = entryBuilder.startIntSlider(
                        Component.literal("Storage Distance Sq"), model.storageDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        blockCategory.addEntry(storageDistance);

        IntegerSliderEntry decorativeDistance = entryBuilder.startIntSlider(
                        Component.literal("Decorative Distance Sq"), model.decorativeDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        blockCategory.addEntry(decorativeDistance);

        IntegerSliderEntry machineDistance = entryBuilder.startIntSlider(
                        Component.literal("Machine Distance Sq"), model.machineDistanceSq, 256, 16384)
                .setDefaultValue(4096)
                .build();
        blockCategory.addEntry(machineDistance);


        // -------------- Advanced / Experimental 
        ConfigCategory experimentalCategory = builder.getOrCreateCategory(Component.literal("Advanced / Experimental"));
        
        // The boolean toggles follow the same pattern. They start from the model value, and the
        // default is only used on reset.
        BooleanListEntry aggressiveParticleCulling = entryBuilder.startBooleanToggle(
                        Component.literal("Aggressive Particle Culling"), model.aggressiveParticleCulling)
                .setDefaultValue(true)
                .build();
        experimentalCategory.addEntry(aggressiveParticleCulling);

        BooleanListEntry disableDistantAnimations = entryBuilder.startBooleanToggle(
                        Component.literal("Disable Distant Animations"), model.disableDistantAnimations)
                .setDefaultValue(true)
                .build();
        experimentalCategory.addEntry(disableDistantAnimations);

        BooleanListEntry disableDistantShadows = entryBuilder.startBooleanToggle(
                        Component.literal("Disable Distant Shadows"), model.disableDistantShadows)
                .setDefaultValue(true)
                .setTooltip(Component.literal("Skips rendering entity shadows beyond 16 blocks."))
                .build();
        experimentalCategory.addEntry(disableDistantShadows);

        // This toggle alone defaults to false. DebugOverlayRenderer checks
        // FastAccessConfig.DEBUG_MODE rather than this model field.
        BooleanListEntry debugMode = entryBuilder.startBooleanToggle(
                        Component.literal("Enable Debug Overlay"), model.debugMode)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Shows real-time culling stats in the top-left corner of the screen."))
                .build();
        experimentalCategory.addEntry(debugMode);

        // Shader + Intel GPU protection
        BooleanListEntry aggressiveShaderCulling = entryBuilder.startBooleanToggle(
                        Component.literal("Shader-Force Culling (Intel UHD)"), model.aggressiveShaderCulling)
                .setDefaultValue(true)
                .setTooltip(Component.literal("When a shader pack is active, cull 25% closer to keep FPS above 60 on integrated graphics."))
                .build();
        experimentalCategory.addEntry(aggressiveShaderCulling);

        // Load Stabilizer
        BooleanListEntry enableLoadStabilizer = entryBuilder.startBooleanToggle(
                        Component.literal("Load Stabilizer"), model.enableLoadStabilizer)
                .setDefaultValue(true)
                .setTooltip(Component.literal("Eliminates stutter during initial world load by deep-culling until chunks are built."))
                .build();
        experimentalCategory.addEntry(enableLoadStabilizer);

        // ===================== Chunk Throttle Category =====================
        ConfigCategory chunkCategory = builder.getOrCreateCategory(Component.literal("Chunk Throttling"));
        
        // The floor of 1 keeps values saved from this screen from being zero. At zero, canCompile
        // in ChunkThrottleManager would be false for the whole frame.
        IntegerSliderEntry chunkUpdatesResting = entryBuilder.startIntSlider(
                        Component.literal("Resting Updates"), model.chunkUpdatesResting, 1, 64)
                .setDefaultValue(10)
                .build();
        chunkCategory.addEntry(chunkUpdatesResting);

        // ChunkThrottleManager uses this value when the squared horizontal speed is above 0.02 but
        // not above 1.0. For example, vx = 0.2 and vz = 0.1 give 0.05.
        IntegerSliderEntry chunkUpdatesSprinting = entryBuilder.startIntSlider(
                        Component.literal("Sprinting Updates"), model.chunkUpdatesSprinting, 1, 64)
                .setDefaultValue(4)
                .build();
        chunkCategory.addEntry(chunkUpdatesSprinting);

        // ChunkThrottleManager uses this value when the squared horizontal speed exceeds 1.0. For
        // example, vx = 0.8 and vz = 0.8 give 1.28.
        IntegerSliderEntry chunkUpdatesElytra = entryBuilder.startIntSlider(
                        Component.literal("Elytra Updates"), model.chunkUpdatesElytra, 1, 64)
                .setDefaultValue(1)
                .build();
        chunkCategory.addEntry(chunkUpdatesElytra);

        // Runs when the user saves the screen. Every entry must be copied into the model before
        // save and the cache refresh, or those steps would see the old values.
        builder.setSavingRunnable(() -> {
            // Bind values to model
            model.passiveMobDistanceSq = passiveMobDistance.getValue();
            model.hostileMobDistanceSq = hostileMobDistance.getValue();
            model.armorStandDistanceSq = armorStandDistance.getValue();
            model.droppedItemDistanceSq = droppedItemDistance.getValue();
            model.miscEntityDistanceSq = miscEntityDistance.getValue();
            model.storageDistanceSq = storageDistance.getValue();
            model.decorativeDistanceSq = decorativeDistance.getValue();
            model.machineDistanceSq = machineDistance.getValue();
            model.aggressiveParticleCulling = aggressiveParticleCulling.getValue();
            model.disableDistantAnimations = disableDistantAnimations.getValue();
            model.disableDistantShadows = disableDistantShadows.getValue();
            model.debugMode = debugMode.getValue();
            model.aggressiveShaderCulling = aggressiveShaderCulling.getValue();
            model.enableLoadStabilizer = enableLoadStabilizer.getValue();
            model.chunkUpdatesResting = chunkUpdatesResting.getValue();
            model.chunkUpdatesSprinting = chunkUpdatesSprinting.getValue();
            model.chunkUpdatesElytra = chunkUpdatesElytra.getValue();
            
            // Persists the model, which now holds the values from the screen.
            ConfigManager.save();
            // Refreshed last, so any fast-path values are rebuilt from the updated model.
            FastAccessConfig.updateCache();
        });

        // The entries were built before this call, so the screen and the save lambda refer to the
        // same entry objects.
        return builder.build();
    }
}
