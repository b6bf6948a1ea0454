// Stand-in for Minecraft's GuiGraphics (the host): draws text on the HUD; here it prints the text and its place.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Prints instead of drawing like Minecraft; color and shadow are ignored.
        System.out.println("[HUD " + x + "," + y + "] " + text);
    }
}
