/*
 * Client start-up: on client setup it loads the settings, calls FastAccessConfig.checkInit and
 * starts the cull worker, and only then adds a game-bus tick listener. The key-mapping handler
 * registers the O key. On each tick, queued presses of that key open the settings screen over
 * whatever screen is open.
 */
package com.example.opticore.client;

import com.example.opticore.config.ConfigManager;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullWorker;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

//client start: loads the settings, starts the cull worker and binds the settings key

public class ClientSetup {
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.opticore.open_config", InputConstants.KEY_O, "key.categories.opticore");

    public static void onClientSetup(FMLClientSetupEvent event) {
        ConfigManager.load();
        FastAccessConfig.checkInit();
        CullWorker.start();
        NeoForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG_KEY);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Drains every queued click. With two clicks in one tick, the second screen gets the first
        // one as its parent.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            mc.setScreen(ConfigScreenBuilder.createConfigScreen(mc.screen));
        }
    }
}
