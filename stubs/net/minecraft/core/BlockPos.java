// Stand-in for Minecraft's BlockPos (the host): a block's place, equal and hashed by its coordinates.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
