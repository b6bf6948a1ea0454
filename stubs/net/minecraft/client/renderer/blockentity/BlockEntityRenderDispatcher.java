// Stand-in for Minecraft's BlockEntityRenderDispatcher (the host): picks each block entity's renderer and draws through it.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

/**
 * Keys renderers by class, unlike Minecraft, which keys them by block-entity type; this beacon
 * renderer draws no beam.
 */
public class BlockEntityRenderDispatcher {
    private final Map<Class<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockEntityRenderer<BlockEntity> vanillaRenderer = (blockEntity, partialTick, poseStack, bufferSource) -> { };
    {
        //a beacon's beam reaches the top of the world
        register(BeaconBlockEntity.class, new BlockEntityRenderer<>() {
            public void render(BeaconBlockEntity beacon, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) { }

            public AABB getRenderBoundingBox(BeaconBlockEntity beacon) {
                AABB block = BlockEntityRenderer.super.getRenderBoundingBox(beacon);
                return new AABB(block.minX, block.minY, block.minZ, block.maxX, 320, block.maxZ);
            }
        });
    }

    /** A mod registers the renderer of its own block-entity type. */
    public <E extends BlockEntity> void register(Class<E> type, BlockEntityRenderer<E> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        // An unregistered type gets a renderer drawing nothing; Minecraft's getRenderer gives
        // null.
        return (BlockEntityRenderer<E>) renderers.getOrDefault(blockEntity.getClass(), vanillaRenderer);
    }

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        getRenderer(blockEntity).render(blockEntity, partialTick, poseStack, bufferSource);
    }
}
