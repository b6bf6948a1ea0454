/*
 * After each GUI render, draws one line of the culling counters from CullingTracker in the corner
 * of the screen. It draws only when the cached debug flag is on and the vanilla debug screen is
 * hidden.
 */
package com.example.opticore.client;

import com.example.opticore.PerformanceOverlayMod;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullingTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = PerformanceOverlayMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class DebugOverlayRenderer {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Checked first, so the disabled case costs a single field read per frame.
        if (!FastAccessConfig.DEBUG_MODE) return;

        Minecraft mc = Minecraft.getInstance();
        // Skipped while the vanilla debug screen is open, so its text is not drawn over.
        if (mc.getDebugOverlay().showDebugScreen()) return;

        Font font = mc.font;
        // §b makes the prefix aqua and §f switches the counts to white.
        String line = "§b[Opticore Debug] §fEntities Culled: " + CullingTracker.entitiesCulledThisFrame
                + " | Block Entities Culled: " + CullingTracker.blockEntitiesCulledThisFrame
                + " | Skipped (Large): " + CullingTracker.skippedLargeEntitiesThisFrame;

        // Drawn at x = 2, y = 60 in white with a drop shadow.
        event.getGuiGraphics().drawString(font, line, 2, 60, 0xFFFFFF, true);
    }
}
