// Stand-in for Minecraft's Font (the host).
package net.minecraft.client.gui;

public class Font {
}
