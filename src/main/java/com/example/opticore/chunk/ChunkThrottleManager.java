package com.example.opticore.chunk;

import com.example.opticore.PerformanceOverlayMod;
import com.example.opticore.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

//these are used to set chunk compilation budget per frame so it loads in chunks depending on player speed
//faster movement gets a smaller chunk compilation budget per frame

@EventBusSubscriber(modid = PerformanceOverlayMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ChunkThrottleManager {

    /**
     * volatile so a budget written by the client tick is seen by any other thread that calls
     * canCompile or onChunkCompiled.
     */
    public static volatile int maxChunksPerFrame = 10;
    public static volatile int compilationsThisFrame = 0;
    /**
     * Only touched from the tick and logout handlers; cleared on logout so the next session
     * demotes threads again.
     */
    private static boolean chunkWorkersDemoted = false;

    public static void resetFrameCounter() {
        compilationsThisFrame = 0;
    }

    public static boolean canCompile() {
        return compilationsThisFrame < maxChunksPerFrame;
    }

    public static void onChunkCompiled() {
        compilationsThisFrame++;
    }

    //THE MAIN TICK: resets the frame counter and detects speed for dynamic budgets

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // In menus, or before a world is joined, the counter is not reset and the budget keeps its
        // last value.
        if (mc.player == null || mc.level == null) {
            return;
        }

    //---------------------------------------------------------
        //the budget per frame reset

        resetFrameCounter();


    //---------------------------------------------------------
        //horizontal speed picks the budget, resting is the slowest:

        LocalPlayer player = mc.player;
        double vx = player.getDeltaMovement().x;
        double vz = player.getDeltaMovement().z;
        // Squared speed in blocks per tick avoids a square root; 1.0 means 1 block per tick, 0.02
        // means about 0.14 blocks per tick.
        double speedSq = vx * vx + vz * vz;

        // Thresholds are checked highest first; reversing the order would send elytra speeds into
        // the sprinting branch.
        if (speedSq > 1.0) {
            maxChunksPerFrame = ConfigManager.CONFIG.chunkUpdatesElytra;

        } else if (speedSq > 0.02) {
            maxChunksPerFrame = ConfigManager.CONFIG.chunkUpdatesSprinting;

        } else {
            maxChunksPerFrame = ConfigManager.CONFIG.chunkUpdatesResting;

        }

    //-----------------------------------------------------------
        //thread demotion only runs once per session

        if (!chunkWorkersDemoted) {
            // The flag is set as soon as the background thread starts, not when demotion has
            // finished, so it is never scheduled twice in a session.
            demoteChunkWorkerThreads();
            chunkWorkersDemoted = true;
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        chunkWorkersDemoted = false;
        maxChunksPerFrame = 10;
        compilationsThisFrame = 0;
    }

    //lowers the priority of chunk and worker threads so the main thread gets more CPU time
    private static void demoteChunkWorkerThreads() {
        Thread t = new Thread(() -> {

            //sleep - give the worker threads time to start up first
            try { Thread.sleep(2000); } catch (InterruptedException ignored) {}

            // This is a snapshot of the threads alive now; worker threads started later keep their
            // priority.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String name = thread.getName().toLowerCase();


                boolean isWorker = name.contains("chunk")
                        || name.contains("render worker")
                        || name.contains("worker-")
                        || name.contains("io-worker");

                if (isWorker && thread.getPriority() > 3) {
                    if (thread.isAlive()) {
                        // Math.max(2, 3) is 3, so any matching thread above priority 3 drops to
                        // exactly 3.
                        thread.setPriority(Math.max(Thread.MIN_PRIORITY + 1, Thread.NORM_PRIORITY - 2));
                    }
                }
            }
        }, "opticore-ThreadDemotion");

        // Daemon, so a pending sleep never keeps the JVM alive on exit.
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }
}
