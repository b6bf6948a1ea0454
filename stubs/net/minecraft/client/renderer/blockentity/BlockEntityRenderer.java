// Stand-in for Minecraft's BlockEntityRenderer (the host): draws one type of block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface BlockEntityRenderer<E extends BlockEntity> {
    void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource);

    default AABB getRenderBoundingBox(E blockEntity) { return new AABB(blockEntity.getBlockPos()); }
}
