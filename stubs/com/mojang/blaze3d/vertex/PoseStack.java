// Stand-in for Minecraft's PoseStack (the host).
package com.mojang.blaze3d.vertex;

/**
 * Holds nothing here, unlike Minecraft's stack of pose matrices.
 */
public class PoseStack {
}
