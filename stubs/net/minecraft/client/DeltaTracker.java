// Stand-in for Minecraft's DeltaTracker (the host).
package net.minecraft.client;

public interface DeltaTracker {
}
