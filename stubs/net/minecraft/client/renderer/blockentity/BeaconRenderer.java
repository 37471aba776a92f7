// Stand-in for the game's BeaconRenderer (Minecraft is not served here): a beacon beam is submitted at the
// pose's offset; nothing is rasterised.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public final class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/beacon_beam.png");

    private BeaconRenderer() {}

    public static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector collector, Identifier texture,
            float scale, float animationTime, int bottom, int height, int color, float beamRadius, float glowRadius) {
        double[] offset = poseStack.offset();
        collector.submitBeam(new SubmitNodeCollector.Beam(offset[0], offset[1] + bottom, offset[2], height, color));
    }
}
