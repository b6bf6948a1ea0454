// Stand-in for Minecraft's MultiBufferSource (the host).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
