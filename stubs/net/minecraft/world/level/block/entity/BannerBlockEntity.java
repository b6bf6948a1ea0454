// Stand-in for Minecraft's BannerBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BannerBlockEntity extends BlockEntity {
    public BannerBlockEntity(BlockPos pos) { super(pos); }
}
