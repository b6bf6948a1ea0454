// Stand-in for Minecraft's GameRenderer (the host).
package net.minecraft.client.renderer;

public class GameRenderer {
}
