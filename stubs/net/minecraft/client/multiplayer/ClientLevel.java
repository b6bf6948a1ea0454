// Stand-in for Minecraft's ClientLevel (the host).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
