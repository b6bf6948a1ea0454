// Stand-in for Minecraft's SkullBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class SkullBlockEntity extends BlockEntity {
    public SkullBlockEntity(BlockPos pos) { super(pos); }
}
