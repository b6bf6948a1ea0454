/*
 * Hooks the start of BlockEntityRenderDispatcher.render to cancel drawing of block entities with
 * vanilla renderers. It returns early during a shadow pass and for renderers outside
 * net.minecraft. Otherwise it cancels anything outside OpticoreCompat.currentFrustum, which the
 * LevelRenderer hook rebuilds at the start of each renderLevel. Unless standby mode is on, it then
 * reports the position, squared distance and category limit to CullWorker. It also cancels the
 * render when CullWorker.culledBlockEntityHashes holds that position. Each cancel adds to
 * CullingTracker's per-frame counter when DEBUG_MODE is on.
 */
package com.example.opticore.mixin;

import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullWorker;
import com.example.opticore.util.CullingTracker;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ConduitBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityRenderDispatcher.class)
public abstract class MixinBlockEntityRenderDispatcher {

    /**
     * Gives the hook access to the dispatcher's own renderer lookup, so it can inspect the
     * renderer class and its bounding box.
     */
    @Shadow
    public abstract <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity);

    @Inject(
        method      = "render",
        at          = @At("HEAD"),
        cancellable = true
    )
    private <E extends BlockEntity> void
    opticore$cullBlockEntity(E blockEntity, float partialTick,
                              PoseStack poseStack,
                              MultiBufferSource bufferSource,
                              CallbackInfo ci) {

        // Skip during shadow pass
        if (OpticoreCompat.isRenderingShadowPass()) return;

        // Skip modded block entities
        BlockEntityRenderer<E> renderer =
            this.getRenderer(blockEntity);
        // A non-vanilla renderer is left entirely to vanilla code; a null renderer falls through
        // and is tested with a one-block box.
        if (renderer != null &&
            !renderer.getClass().getName().startsWith(
                "net.minecraft"))
            return;

        // Frustum culling
        if (OpticoreCompat.currentFrustum != null) {
            // Uses the renderer's own render box when there is a renderer, otherwise a unit box at
            // the block position.
            AABB box = renderer != null
                ? renderer.getRenderBoundingBox(blockEntity)
                : new AABB(blockEntity.getBlockPos());
            // Frustum culling applies even in standby mode, since the standby check comes after
            // it.
            if (!OpticoreCompat.currentFrustum.isVisible(box)) {
                if (FastAccessConfig.DEBUG_MODE) CullingTracker.blockEntitiesCulledThisFrame++;
                ci.cancel();
                return;
            }
        }

        // Skip if in standby
        if (OpticoreCompat.isStandbyMode()) return;

        // With no local player there is no distance to measure, so vanilla rendering proceeds.
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // Register with the cull worker
        long posHash = blockEntity.getBlockPos().asLong();
        // Distance to the block centre; a block at (10, 64, 0) and a player at (10.5, 64.5, 8.5)
        // give dz = 8 and distSq = 64.
        double distSq = player.distanceToSqr(
            blockEntity.getBlockPos().getX() + 0.5,
            blockEntity.getBlockPos().getY() + 0.5,
            blockEntity.getBlockPos().getZ() + 0.5);
        int maxDistSq = opticore$maxDistanceSq(blockEntity);

        // posHash is the packed BlockPos long, so one block position maps to one key in both calls
        // here.
        CullWorker.registerBlockEntity(posHash, distSq, maxDistSq);

        // The render is cancelled only when CullWorker has this position in its culled set.
        if (CullWorker.culledBlockEntityHashes.contains(posHash)) {
            if (FastAccessConfig.DEBUG_MODE) CullingTracker.blockEntitiesCulledThisFrame++;
            ci.cancel();
        }
    }

    /**
     * Classify BlockEntity by type for config lookup.
     * More specific classes checked before generic groups.
     */
    private int opticore$maxDistanceSq(
            BlockEntity blockEntity) {
        // Machine block entities
        if (blockEntity instanceof AbstractFurnaceBlockEntity
            || blockEntity instanceof ConduitBlockEntity
            || blockEntity instanceof BeaconBlockEntity) {
            // AbstractFurnaceBlockEntity is itself a BaseContainerBlockEntity, so testing machines
            // first keeps furnaces on the machine limit rather than storage.
            return FastAccessConfig.MACHINE_DISTANCE_SQ;
        }
        // Storage block entities
        if (blockEntity instanceof BaseContainerBlockEntity) {
            // Containers that are not furnaces use the storage limit.
            return FastAccessConfig.STORAGE_DISTANCE_SQ;
        }
        // Decorative block entities
        if (blockEntity instanceof SignBlockEntity
            || blockEntity instanceof BannerBlockEntity
            || blockEntity instanceof SkullBlockEntity
            || blockEntity instanceof BedBlockEntity
            || blockEntity instanceof CampfireBlockEntity
            || blockEntity instanceof BellBlockEntity) {
            // Signs, banners, skulls, beds, campfires and bells use the decorative limit.
            return FastAccessConfig.DECORATIVE_DISTANCE_SQ;
        }
        // Any other vanilla block entity falls back to the storage limit.
        return FastAccessConfig.STORAGE_DISTANCE_SQ;
    }
}
