// Stand-in for Minecraft's LocalPlayer (the host): where the player stands and how fast it moves.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final Vec3 position;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);

    public LocalPlayer(Vec3 position) { this.position = position; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x, dy = position.y - y, dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
