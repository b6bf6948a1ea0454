// Stand-in for Minecraft's AABB (the host).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Keeps corners as passed, whereas Minecraft's AABB constructor puts the smaller of each pair in
 * min.
 */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ;
        this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
}
