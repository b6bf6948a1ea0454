// Stand-in for Minecraft's BeaconBlockEntity (the host).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BeaconBlockEntity extends BlockEntity {
    public BeaconBlockEntity(BlockPos pos) { super(pos); }
}
