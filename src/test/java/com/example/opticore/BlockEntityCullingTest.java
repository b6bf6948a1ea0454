/*
 * Checks which block entities the culling handlers let the host draw. Each test gets a new host
 * with the player placed and no sections, and the static culling settings are reset. drawn() runs
 * two frames with one cull-worker pass between them, since the distance verdicts come from the
 * first frame's registrations and apply only in the second.
 */
package com.example.opticore;

import static org.junit.jupiter.api.Assertions.*;

import com.example.opticore.client.DebugOverlayRenderer;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.example.ExampleHost;
import com.example.opticore.util.CullWorker;
import java.util.ArrayList;
import java.util.List;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//frustum and distance culling of block entities, and the debug overlay that counts it
class BlockEntityCullingTest {
    final ExampleHost host = new ExampleHost();

    @BeforeEach
    void join() {
        host.join(0);
        FastAccessConfig.AGGRESSIVE_SHADER_CULLING = true;
        // This is 64 squared, the reach the chest checks below are measured against.
        FastAccessConfig.STORAGE_DISTANCE_SQ = 4096;
        IrisApi.getInstance().setShaderPackInUse(false);
    }

    /** Two frames with a cull-worker pass between them: is the block entity drawn in the second? */
    boolean drawn(BlockEntity blockEntity) {
        host.blockEntities.put("tested", blockEntity);
        host.frame();
        // Runs directly instead of waiting on the worker thread.
        CullWorker.runPass();
        host.frame();
        return host.drawn.contains("tested");
    }

    static BlockEntity chestAhead(int blocks) {
        return new BaseContainerBlockEntity(new BlockPos(0, 64, -blocks));
    }

    @Test
    void frustumAndDistanceCullVanillaBlockEntitiesOnly() {
        assertFalse(drawn(new BaseContainerBlockEntity(new BlockPos(0, 64, 6))));
        // The chests are about 60² = 3600 and 70² = 4900 away, one under 4096 and one over.
        assertTrue(drawn(chestAhead(60)));
        assertFalse(drawn(chestAhead(70)));
        assertTrue(drawn(new ExampleHost.CrateBlockEntity(new BlockPos(0, 64, 6))));
        assertTrue(drawn(new ExampleHost.CrateBlockEntity(new BlockPos(0, 64, -70))));
        assertTrue(drawn(new BeaconBlockEntity(new BlockPos(0, 40, -10)))); //below the view, its beam in it
        host.blockEntities.put("far", chestAhead(70)); //its position has the same hash code
        // This chest and "far" share a position hash code, yet the test expects them judged apart:
        // the chest 39 blocks ahead is drawn and only "far" is culled.
        assertTrue(drawn(new BaseContainerBlockEntity(new BlockPos(0, 63, -39))));
        assertEquals(List.of("far"), host.culled);
    }

    @Test
    void furnaceTakesMachineDistance() {
        FastAccessConfig.MACHINE_DISTANCE_SQ = 4096;
        FastAccessConfig.STORAGE_DISTANCE_SQ = 1024;
        // At 60 blocks, about 3600, it is over the storage limit of 1024 but under the machine
        // limit of 4096, so being drawn shows the furnace takes the machine distance.
        assertTrue(drawn(new AbstractFurnaceBlockEntity(new BlockPos(0, 64, -60))));
    }

    @Test
    void shaderForceAndStutterRiskCullCloserAndStandbySkipsDistance() {
        IrisApi.getInstance().setShaderPackInUse(true);
        // Shader-Force scales 4096 by 0.5625 to 2304, 48 blocks, so 55 blocks (about 3025) is
        // culled.
        assertFalse(drawn(chestAhead(55)));
        FastAccessConfig.AGGRESSIVE_SHADER_CULLING = false;
        // Without Shader-Force, a shader pack puts distance culling on standby, so 90 blocks is
        // drawn while the chest behind is still frustum-culled.
        assertTrue(drawn(chestAhead(90)));
        assertFalse(drawn(new BaseContainerBlockEntity(new BlockPos(0, 64, 6))));
        IrisApi.getInstance().setShaderPackInUse(false);
        assertTrue(drawn(chestAhead(40)));
        host.join(60);
        // 60 pending sections raise stutter risk, and the next pass scales 4096 by 0.25 to 1024,
        // 32 blocks, so 40 blocks is now culled.
        assertFalse(drawn(chestAhead(40)));
        assertTrue(FastAccessConfig.isStutterRisk);
    }

    @Test
    void debugOverlayDrawsCountersInDebugModeWithF3Closed() {
        NeoForge.EVENT_BUS.register(DebugOverlayRenderer.class);
        List<String> lines = new ArrayList<>();
        GuiGraphics gui = new GuiGraphics() {
            @Override
            public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { lines.add(text); }
        };
        FastAccessConfig.DEBUG_MODE = true;
        host.blockEntities.put("behind", new BaseContainerBlockEntity(new BlockPos(0, 64, 6)));
        host.frame();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        // The count includes the frustum cull of the chest behind, which needs no worker pass.
        assertTrue(lines.get(0).contains("Block Entities Culled: 1"), lines.get(0));
        Minecraft.getInstance().getDebugOverlay().toggleOverlay();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        Minecraft.getInstance().getDebugOverlay().toggleOverlay();
        FastAccessConfig.DEBUG_MODE = false;
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        // Only the first post drew a line: with F3 open, and with debug mode off, the overlay adds
        // nothing.
        assertEquals(1, lines.size());
    }
}
