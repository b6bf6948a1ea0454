// Stand-in for Minecraft's BaseContainerBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BaseContainerBlockEntity extends BlockEntity {
    public BaseContainerBlockEntity(BlockPos pos) { super(pos); }
}
