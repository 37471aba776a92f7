/*
 * Draws a compass arrow at the top centre of the HUD that points from the player toward the
 * selected waypoint when both are in the same dimension, with a label giving its name, distance
 * and height difference. `register` hooks `draw` into the HUD. `draw` turns the bearing into an
 * angle relative to the player's facing and eases the shared `smoothAngle` toward it. `drawArrow`
 * then fills a rotated triangle pixel by pixel using `inside` and `side`.
 */
package com.galdezo.hud;

import com.galdezo.client.GaldeZoClient;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class NavArrowHud {
    /**
     * Kept across frames and changed only by `draw`, so the arrow eases toward its target instead
     * of snapping.
     */
    private static float smoothAngle = 0.0F;

    private NavArrowHud() {
        // static registrar
    }

    public static void register() {
        HudElementRegistry.addLast(GaldeZoClient.id("nav_arrow"), (graphics, tickDelta) -> {
            try {
                draw(graphics);
            } catch (Throwable ignored) {
                // HUD code must never crash the game.
            }
        });
    }

    private static void draw(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || minecraft.level == null || !WaypointManager.isHudEnabled()) {
            return;
        }
        Waypoint waypoint = WaypointManager.selected();
        if (waypoint == null || !GaldeZoClient.currentDimension(minecraft).equals(waypoint.dimension)) {
            return;
        }

        // The added 0.5 aims at the centre of the waypoint's block.
        double dx = (waypoint.x + 0.5D) - minecraft.player.position().x;
        double dy = (waypoint.y + 0.5D) - minecraft.player.position().y;
        double dz = (waypoint.z + 0.5D) - minecraft.player.position().z;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Subtracting the player's yaw gives 0 when the target is straight ahead. For example,
        // with dx=10 and dz=0 the atan2 term is -90, and a yaw of -90 gives 0.
        float target = (float) Math.toDegrees(Math.atan2(-dx, dz)) - minecraft.player.getYRot();
        target = wrap(target);
        // Wrapping the difference takes the short way round: from 170 toward -170 it gives 20, so
        // the arrow moves 5 degrees this frame instead of swinging back through 0.
        smoothAngle += wrap(target - smoothAngle) * 0.25F;
        smoothAngle = wrap(smoothAngle);

        int cx = graphics.guiWidth() / 2;
        int top = 18;
        int arrowCenterY = top + 8;
        drawArrow(graphics, cx, arrowCenterY, smoothAngle, waypoint.color);

        // A dy of exactly 0 shows the up arrow.
        String text = waypoint.name + "  " + Math.round(distance) + "m  " + (dy >= 0 ? "\u2191" : "\u2193") + Math.abs(Math.round(dy));
        int width = minecraft.font.width(text);
        // Translucent backing 12 pixels tall, padded 3 pixels beyond the text on each side.
        graphics.fill(cx - width / 2 - 3, top + 16, cx + width / 2 + 3, top + 28, 0x66000000);
        // Forcing full alpha keeps the label visible even when the waypoint colour has zero alpha.
        graphics.text(minecraft.font, Component.literal(text), cx - width / 2, top + 18, 0xFF000000 | (waypoint.color & 0xFFFFFF), true);
    }

    private static void drawArrow(GuiGraphicsExtractor graphics, int cx, int cy, float angle, int color) {
        int solid = 0xFF000000 | (color & 0xFFFFFF);
        double rad = Math.toRadians(angle);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);

        // Tip at (0,-7), so an angle of 0 points up the screen.
        double[][] local = {{0, -7}, {-5, 5}, {5, 5}};
        double[][] pts = new double[3][2];
        for (int i = 0; i < pts.length; i++) {
            // Screen y grows downward, so a positive angle turns the arrow clockwise.
            pts[i][0] = cx + local[i][0] * cos - local[i][1] * sin;
            pts[i][1] = cy + local[i][0] * sin + local[i][1] * cos;
        }

        int minX = (int) Math.floor(Math.min(pts[0][0], Math.min(pts[1][0], pts[2][0])));
        int maxX = (int) Math.ceil(Math.max(pts[0][0], Math.max(pts[1][0], pts[2][0])));
        int minY = (int) Math.floor(Math.min(pts[0][1], Math.min(pts[1][1], pts[2][1])));
        int maxY = (int) Math.ceil(Math.max(pts[0][1], Math.max(pts[1][1], pts[2][1])));
        // Tests each pixel centre in the bounding box and fills a 1x1 rectangle where it falls
        // inside.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                if (inside(pts, x + 0.5D, y + 0.5D)) {
                    graphics.fill(x, y, x + 1, y + 1, solid);
                }
            }
        }
    }

    // A point is inside when it lies on the same side of all three edges.
    private static boolean inside(double[][] pts, double x, double y) {
        double s1 = side(pts[0], pts[1], x, y);
        double s2 = side(pts[1], pts[2], x, y);
        double s3 = side(pts[2], pts[0], x, y);
        // Mixed signs mean outside, so either winding order works and points exactly on an edge
        // count as inside.
        boolean neg = s1 < 0 || s2 < 0 || s3 < 0;
        boolean pos = s1 > 0 || s2 > 0 || s3 > 0;
        return !(neg && pos);
    }

    private static double side(double[] a, double[] b, double x, double y) {
        // Sign of the 2D cross product tells which side of line a-b the point lies on.
        return (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]);
    }

    private static float wrap(float degrees) {
        // Loops handle any size of input, so 540 becomes 180.
        while (degrees > 180.0F) {
            degrees -= 360.0F;
        }
        while (degrees < -180.0F) {
            degrees += 360.0F;
        }
        return degrees;
    }
}
