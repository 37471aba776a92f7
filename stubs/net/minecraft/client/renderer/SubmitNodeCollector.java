// Stand-in for the game's SubmitNodeCollector (Minecraft is not served here): collects what is to be drawn in
// the level this frame; here only beacon beams are submitted.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class SubmitNodeCollector {
    /** A beam whose foot is at the offset from the camera, height blocks tall, in an ARGB colour. */
    public record Beam(double dx, double dy, double dz, int height, int color) {}

    private final List<Beam> beams = new ArrayList<>();

    public void submitBeam(Beam beam) {
        beams.add(beam);
    }

    public List<Beam> beams() {
        return beams;
    }
}
