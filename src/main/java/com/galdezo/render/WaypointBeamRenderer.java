package com.galdezo.render;

import com.galdezo.client.GaldeZoClient;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

/**
 * Renders a full-height beam above every visible waypoint in the current dimension using Mojang's
 * own beacon-beam renderer ({@link BeaconRenderer#submitBeaconBeam}).
 */
public final class WaypointBeamRenderer {
    private WaypointBeamRenderer() {}

    /**
     * Beam spans well below and above the player, so it stays visible from the surface down into a
     * cave.
     */
    private static final int BEAM_BOTTOM = -64;
    /**
     * Measured from BEAM_BOTTOM, so the beam top sits at y = -64 + 1024 = 960.
     */
    private static final int BEAM_HEIGHT = 1024;

    public static void register() {
        // COLLECT_SUBMITS is where custom geometry is pushed into the submit node collector.
        LevelRenderEvents.COLLECT_SUBMITS.register(context -> {
            try {
                render(
                        context.poseStack(),
                        context.submitNodeCollector(),
                        context.levelState().cameraRenderState,
                        context.levelState().gameTime
                );
            } catch (Throwable ignored) {
                // Never let a rendering hiccup crash the world renderer.
            }
        });
    }

    private static void render(PoseStack matrices, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, long gameTime) {
        if (matrices == null || submitNodeCollector == null || camera == null || camera.pos == null) {
            return;
        }
        if (!WaypointManager.isGlobalVisible()) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null || client.player == null) {
            return;
        }

        Vec3 cameraPos = camera.pos;
        String dimension = GaldeZoClient.currentDimension(client);
        // Animation time for the beam texture, wrapped to the day cycle.
        float rotation = gameTime % 24000L;

        for (Waypoint waypoint : WaypointManager.all()) {
            // Waypoints with no dimension, or from another dimension, are never drawn.
            if (waypoint == null || !waypoint.visible || waypoint.dimension == null || !waypoint.dimension.equals(dimension)) {
                continue;
            }
            double dx = waypoint.x + 0.5 - cameraPos.x;
            double dz = waypoint.z + 0.5 - cameraPos.z;
            // Squared comparison avoids a square root. Only horizontal distance counts, so a
            // waypoint 1500 blocks east and 1500 north (4.5M > 4M) is skipped at any height.
            if (dx * dx + dz * dz > 2000.0 * 2000.0) {
                continue;
            }

            // Only the Mojang beacon beam is drawn, pinned to BEAM_BOTTOM.
            matrices.pushPose();
            // Offsets are relative to the camera. The vertical start ignores the waypoint's own y.
            matrices.translate(waypoint.x - cameraPos.x, BEAM_BOTTOM - cameraPos.y, waypoint.z - cameraPos.z);
            // Alpha is forced opaque and only the RGB bits of the waypoint colour are kept, e.g.
            // 0x803366CC becomes 0xFF3366CC.
            BeaconRenderer.submitBeaconBeam(
                    matrices, submitNodeCollector, BeaconRenderer.BEAM_LOCATION, 1.0f, rotation, 0, BEAM_HEIGHT,
                    0xFF000000 | (waypoint.color & 0x00FFFFFF), 0.2f, 0.25f);
            // Popping before the next waypoint keeps translations from accumulating across beams.
            matrices.popPose();
        }
    }
}
