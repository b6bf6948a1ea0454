// Stand-in for Minecraft's client (the host): the one game instance and what the mod reads of it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }

    public void setScreen(Screen screen) { this.screen = screen; }
}
