// Stand-in for Minecraft's BellBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BellBlockEntity extends BlockEntity {
    public BellBlockEntity(BlockPos pos) { super(pos); }
}
