// Stands in for what NeoForge, Mixin and Minecraft do with the mod: it loads Opticore, joins a world,
// runs frames in the game's order and calls each mixin handler where Mixin would have woven it in.
package com.example.opticore.example;

import com.example.opticore.PerformanceOverlayMod;
import com.example.opticore.chunk.ChunkThrottleManager;
import com.example.opticore.client.DebugOverlayRenderer;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.mixin.MixinBlockEntityRenderDispatcher;
import com.example.opticore.mixin.MixinLevelRenderer;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher.RenderSection;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Owns the renderer, the dispatcher and the mod container the mod talks to, plus named block
 * entities and per-frame result lists that tests and main read after each frame. The player, level
 * and open screen live on Minecraft.getInstance(), so they outlive any one host.
 */
public class ExampleHost {
    /** A block entity of another mod, drawn by that mod's own renderer. */
    public static class CrateBlockEntity extends BlockEntity {
        public CrateBlockEntity(BlockPos pos) { super(pos); }
    }

    /**
     * Handed to the mod's constructor in start; openSettingsFromModList later reads the
     * config-screen factory from it.
     */
    public final ModContainer container = new ModContainer();
    /**
     * Filled when start posts RegisterKeyMappingsEvent; pressKey clicks every mapping in it.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * Holds the sections join adds and the awaitingUpload count that frame sets; its statistics
     * read like "p: 6, u: 4" in ChunkThrottleTest.
     */
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
    {
        // Gives crates a renderer of their own. BlockEntityCullingTest expects crates to be drawn
        // both behind the camera and 70 blocks ahead, where a vanilla chest is culled.
        dispatcher.register(CrateBlockEntity.class, (blockEntity, partialTick, poseStack, bufferSource) -> { });
    }
    /**
     * Insertion-ordered, so frame visits the entries and fills drawn and culled in the order they
     * were put; putting an existing name replaces that entry.
     */
    public final Map<String, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<String> drawn = new ArrayList<>();
    public final List<String> culled = new ArrayList<>();
    /**
     * Counts the sections the compile gate let through in the last frame; frame also copies it
     * into levelRenderer.awaitingUpload.
     */
    public int compiledThisFrame;
    /** The camera stands at the player's eyes and looks north, towards -z. */
    private final Camera camera = new Camera(new Vec3(0.5, 65.5, 0.5));
    /**
     * Sets a 70 degree field of view, a 16:9 aspect, and near and far planes at 0.05 and 512; this
     * matrix goes to the renderLevel handler each frame.
     */
    private final Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), 16f / 9f, 0.05f, 512f);
    /**
     * An anonymous subclass lets the abstract mixin be created, and handle looks up its handlers
     * on the superclass; getSectionStatistics forwards to levelRenderer, so the mixin's reads
     * reach the renderer this host drives.
     */
    private final MixinLevelRenderer levelRendererMixin = new MixinLevelRenderer() {
        @Override
        public String getSectionStatistics() { return levelRenderer.getSectionStatistics(); }
    };
    /**
     * Uses the same pattern: getRenderer answers from dispatcher, which only has the crate
     * renderer registered above.
     */
    private final MixinBlockEntityRenderDispatcher dispatcherMixin = new MixinBlockEntityRenderDispatcher() {
        @Override
        public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) { return dispatcher.getRenderer(blockEntity); }
    };

    /** Loads the mod as FML does. */
    public void start() {
        // Builds a new mod bus each time, so what the mod registers on it hears only the two
        // events posted below.
        IEventBus modBus = BusBuilder.builder().build();
        new PerformanceOverlayMod(modBus, container);
        NeoForge.EVENT_BUS.register(ChunkThrottleManager.class);
        NeoForge.EVENT_BUS.register(DebugOverlayRenderer.class);
        // Key mappings are posted before client setup, and ClientSetup's setup handler later adds
        // the tick listener that reads the key.
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        modBus.post(new FMLClientSetupEvent());
    }

    /** Joins a world whose chunk sections are all still to be compiled. */
    public void join(int sections) {
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer(new Vec3(0.5, 64, 0.5));
        mc.level = new ClientLevel();
        // Appends rather than replaces, so calling join again on the same host adds to the pending
        // sections; join(0) adds none.
        for (int i = 0; i < sections; i++) levelRenderer.sections.add(new RenderSection());
    }

    /** The player's speed in blocks per tick. */
    public void move(double speed) { Minecraft.getInstance().player.setDeltaMovement(new Vec3(speed, 0, 0)); }

    public void tick() {
        // Posts Pre and then Post. ClientSetup reads the settings key on Post, and
        // ChunkThrottleTest sees the budget follow the speed only after a tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One rendered frame: renderLevel, compileSections, each block entity's render, then the HUD. */
    public void frame() {
        // Runs before the compile loop, so each frame's gate starts afresh; it sees awaitingUpload
        // as the previous frame left it, which is why ChunkThrottleTest presets that field.
        handle(levelRendererMixin, "opticore$resetChunkBudget", null, true, camera, new GameRenderer(),
                new LightTexture(), new Matrix4f(), projection, new CallbackInfo("renderLevel", false));
        compiledThisFrame = 0;
        for (RenderSection section : levelRenderer.sections) {
            // The boxed result is unboxed: true compiles the section now and counts it, false
            // leaves it pending for a later frame.
            if ((boolean) handle(levelRendererMixin, "opticore$throttleCompile", section)) {
                section.compile();
                compiledThisFrame++;
            }
        }
        // Written after the renderLevel handler has run, so it feeds the next frame's handler.
        levelRenderer.awaitingUpload = compiledThisFrame;
        drawn.clear();
        culled.clear();
        PoseStack poseStack = new PoseStack();
        blockEntities.forEach((name, blockEntity) -> {
            // A new cancellable CallbackInfo for each block entity, so one cancellation does not
            // carry over to the next.
            CallbackInfo ci = new CallbackInfo("render", true);
            handle(dispatcherMixin, "opticore$cullBlockEntity", blockEntity, 1f, poseStack, null, ci);
            if (ci.isCancelled()) {
                culled.add(name);
            } else {
                dispatcher.render(blockEntity, 1f, poseStack, null);
                drawn.add(name);
            }
        });
        // Posted after the block-entity pass, so the overlay can show this frame's counts.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
    }

    /** Opens the settings as the Mods list does. */
    public ClothConfigScreen openSettingsFromModList() {
        // orElseThrow throws NoSuchElementException when the container holds no factory. The
        // screen open now becomes the parent that onClose returns to.
        return (ClothConfigScreen) container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, Minecraft.getInstance().screen);
    }

    public void pressKey(int key) {
        // Clicks every mapping with the key code; ModTest shows the screen opens only on the next
        // tick.
        for (KeyMapping mapping : keyMappings) mapping.click(key);
    }

    public void logOut() {
        // Posted while the player and level are still set; ChunkThrottleTest expects the budget
        // back at 10 afterwards.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().level = null;
    }

    /** Calls a mixin handler as the woven-in injection point would. */
    private static Object handle(Object mixin, String handler, Object... args) {
        try {
            // getDeclaredMethods also returns private handlers. The first method with a matching
            // name wins whatever its parameters, so args must fit that handler in number and
            // order.
            for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
                if (method.getName().equals(handler)) {
                    method.setAccessible(true);
                    // Gives back the handler's result, or null for a void handler.
                    return method.invoke(mixin, args);
                }
            }
            throw new NoSuchMethodException(handler);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure, including an exception thrown inside the handler and
            // wrapped by invoke, comes out as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        double speed = args.length > 0 ? Double.parseDouble(args[0]) : 0;
        ExampleHost host = new ExampleHost();
        host.start();
        host.join(60);
        host.move(speed);
        // The z values are measured from the camera at z 0.5 looking towards -z, so the sign at z
        // 6 is behind it.
        host.blockEntities.put("chest 8 blocks ahead", new BaseContainerBlockEntity(new BlockPos(0, 64, -8)));
        host.blockEntities.put("furnace 40 blocks ahead", new AbstractFurnaceBlockEntity(new BlockPos(0, 64, -40)));
        host.blockEntities.put("chest 80 blocks ahead", new BaseContainerBlockEntity(new BlockPos(0, 64, -80)));
        host.blockEntities.put("sign 6 blocks behind", new SignBlockEntity(new BlockPos(0, 64, 6)));
        host.blockEntities.put("modded crate 90 blocks ahead", new CrateBlockEntity(new BlockPos(0, 64, -90)));
        System.out.println("Player speed " + speed + " blocks/tick, " + host.levelRenderer.sections.size() + " chunk sections to build");

        for (int frame = 1; frame <= 10; frame++) {
            // Ticks on frames 1, 4, 7 and 10, so several frames run on each tick's budget.
            if (frame % 3 == 1) host.tick();
            host.frame();
            System.out.printf("frame %2d | budget %2d | compiled %2d | %s | stutter risk %-3s | drawn: %s | culled: %s%n",
                    frame, ChunkThrottleManager.maxChunksPerFrame, host.compiledThisFrame, host.levelRenderer.getSectionStatistics(),
                    FastAccessConfig.isStutterRisk ? "yes" : "no", host.drawn, host.culled);
            Thread.sleep(200); // the cull worker decides between frames
        }

        Path settingsFile = Path.of("config", "opticore-manual.json");
        ClothConfigScreen settings = host.openSettingsFromModList();
        // Entries are found by their display names; the debug toggle flips the current value.
        settings.setValue("Enable Debug Overlay", !FastAccessConfig.DEBUG_MODE);
        settings.setValue("Resting Updates", 16);
        settings.saveAll();
        settings.onClose();
        System.out.println("Saved the settings screen; " + settingsFile + " now has " + String.join(" ", Files.readAllLines(settingsFile)
                .stream().filter(line -> line.contains("debugMode") || line.contains("chunkUpdatesResting")).map(String::trim).toList()));
        host.tick();
        host.frame();

        // The press is only queued; the following tick opens the settings screen whose title is
        // printed.
        host.pressKey(InputConstants.KEY_O);
        host.tick();
        System.out.println("Pressed O: the screen now open is \"" + Minecraft.getInstance().screen.getTitle().getString() + "\"");

        host.logOut();
        System.out.println("Logged out: budget back to " + ChunkThrottleManager.maxChunksPerFrame);
    }
}
