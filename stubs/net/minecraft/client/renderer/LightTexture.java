// Stand-in for Minecraft's LightTexture (the host).
package net.minecraft.client.renderer;

public class LightTexture {
}
