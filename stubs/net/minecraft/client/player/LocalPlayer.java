// Stand-in for the game's LocalPlayer (Minecraft is not served here): where the player stands and looks;
// overlay messages (the line above the hotbar) go to standard output.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private Vec3 position = new Vec3(0, 64, 0);
    private float yRot;

    public Vec3 position() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public void moveTo(double x, double y, double z, float yaw) {
        position = new Vec3(x, y, z);
        yRot = yaw;
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("[overlay] " + message.getString());
    }
}
