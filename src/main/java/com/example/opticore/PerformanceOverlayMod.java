/*
 * Entry point that the mod loader builds with the mod event bus and container. The constructor
 * registers the client setup and key mapping listeners, and a config screen factory that ignores
 * the container and builds the settings screen on top of the current screen.
 */
package com.example.opticore;

import com.example.opticore.client.ClientSetup;
import com.example.opticore.client.ConfigScreenBuilder;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(PerformanceOverlayMod.MOD_ID)
public class PerformanceOverlayMod {
    
    /**
     * Also used as the modid by the event subscriber classes, so all of them register under this
     * same id.
     */
    public static final String MOD_ID = "opticore";

    public PerformanceOverlayMod(IEventBus modEventBus, ModContainer modContainer) {
        //  Register mod event bus listeners
        modEventBus.addListener(ClientSetup::onClientSetup);
        modEventBus.addListener(ClientSetup::onRegisterKeyMappings);

        //  Register Config Screen extension point
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
            (container, screen) -> ConfigScreenBuilder.createConfigScreen(screen));
    }
}
