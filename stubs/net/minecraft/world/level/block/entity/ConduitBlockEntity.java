// Stand-in for Minecraft's ConduitBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class ConduitBlockEntity extends BlockEntity {
    public ConduitBlockEntity(BlockPos pos) { super(pos); }
}
