package com.example.opticore.mixin;

import com.example.opticore.chunk.ChunkThrottleManager;
import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullingTracker;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelRenderer.class, priority = 1500)
public abstract class MixinLevelRenderer {

    @Shadow
    public abstract String getSectionStatistics();

    /**
     * Injects at the start of every renderLevel() call.
     * Updates stutter detection, resets per-frame chunk compilation budget
     * and culling counters, and prepares the frustum for this frame.
     */
    @Inject(method = "renderLevel", at = @At("HEAD"), require = 0)
    private void opticore$resetChunkBudget(
            DeltaTracker deltaTracker,
            boolean renderBlockOutline,
            Camera camera,
            GameRenderer gameRenderer,
            LightTexture lightTexture,
            Matrix4f positionMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci) {
        // Read before resetFrameCounter below, so this reports whether the previous frame compiled
        // any section.
        FastAccessConfig.chunkLoadingBusy = ChunkThrottleManager.compilationsThisFrame > 0;
        // Stutter detection
        if (FastAccessConfig.ENABLE_LOAD_STABILIZER) {
            int pending = 0;
            int upload = 0;
            try {
                // Any parse failure leaves pending and upload at 0, which clears the stutter flag.
                String stats = getSectionStatistics();
                // Expected to contain comma-separated entries like "p: 10, u: 5"
                
                // Extract pending 'p'
                int pIdx = stats.indexOf("p: ");
                if (pIdx != -1) {
                    int endIdx = stats.indexOf(',', pIdx);
                    if (endIdx == -1) endIdx = stats.length();
                    // Takes the text between "p: " and the next comma or the end of the string.
                    // "p: 10, u: 5" gives 10 here, and "5" for upload.
                    pending = Integer.parseInt(stats.substring(pIdx + 3, endIdx).trim());
                }
                
                // Extract upload 'u'
                int uIdx = stats.indexOf("u: ");
                if (uIdx != -1) {
                    int endIdx = stats.indexOf(',', uIdx);
                    if (endIdx == -1) endIdx = stats.length();
                    upload = Integer.parseInt(stats.substring(uIdx + 3, endIdx).trim());
                }
            } catch (Exception ignored) {}

            // If pending > 50 OR upload > 50, we are in a heavy lag state.
            // If both are < 10, we are smooth; in between, the previous state is kept.
            if (pending > 50 || upload > 50) {
                FastAccessConfig.isStutterRisk = true;
            } else if (pending < 10 && upload < 10) {
                FastAccessConfig.isStutterRisk = false;
            }
        } else {
            FastAccessConfig.isStutterRisk = false;
        }
        // Resetting the budget here gives each frame a fresh compile allowance.
        ChunkThrottleManager.resetFrameCounter();
        CullingTracker.reset();
        // Built from this frame's matrices and prepared at the camera position, so isVisible
        // accepts world-space boxes. Block entity culling reads it through OpticoreCompat.
        Frustum frustum = new Frustum(
            positionMatrix, projectionMatrix);
        frustum.prepare(
            camera.getPosition().x,
            camera.getPosition().y,
            camera.getPosition().z);
        OpticoreCompat.currentFrustum = frustum;
    }

    /**
     * Chunk compilation budget: a dirty section is compiled only while this
     * frame's budget allows it; the rest stay dirty for a later frame.
     */
    @Redirect(method = "compileSections", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;isDirty()Z"),
            require = 0)
    private boolean opticore$throttleCompile(SectionRenderDispatcher.RenderSection section) {
        // Returning false makes compileSections skip the section this frame without clearing its
        // dirty state. Budget is used only by sections that are really dirty.
        if (!section.isDirty() || !ChunkThrottleManager.canCompile()) return false;
        ChunkThrottleManager.onChunkCompiled();
        return true;
    }
}
