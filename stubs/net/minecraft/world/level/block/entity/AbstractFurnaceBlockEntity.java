// Stand-in for Minecraft's AbstractFurnaceBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    public AbstractFurnaceBlockEntity(BlockPos pos) { super(pos); }
}
