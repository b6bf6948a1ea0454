// Stand-in for Minecraft's BlockPos (the host): a block's place.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public long asLong() { return (long) x << 38 | (z & 0x3FFFFFFL) << 12 | y & 0xFFF; }
}
