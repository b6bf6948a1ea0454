// Stand-in for Minecraft's BedBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BedBlockEntity extends BlockEntity {
    public BedBlockEntity(BlockPos pos) { super(pos); }
}
