/*
 * Checks the beams drawn for waypoints by reading the "[beam]" lines a look prints. Each line
 * gives the beam's x, y and z offset from the player, the y it starts at, its height and its ARGB
 * colour.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import java.util.List;

import org.junit.jupiter.api.Test;

class BeamsTest extends GameTest {
    private static Waypoint add(int x, int z, String dimension) {
        Waypoint waypoint = new Waypoint("W", x, 70, z, dimension);
        WaypointManager.add(waypoint);
        return waypoint;
    }

    private static List<String> beams(String... lines) throws Exception {
        return run(lines).lines().filter(line -> line.startsWith("[beam] ")).toList();
    }

    @Test
    void aBeamStandsAtTheWaypointFromBelowTheWorldInItsOpaqueColour() throws Exception {
        // The colour's 0x80 alpha is printed as FF. The offsets are the waypoint's block minus the
        // player's position: x 100 - 10.5 = 89.50 and z -50 - 2.25 = -52.25.
        add(100, -50, "minecraft:overworld").color = 0x803366CC;
        assertEquals(List.of("[beam] 89.50 -128.00 -52.25 1024 FF3366CC"), beams("pos 10.5 64 2.25", "look"));
    }

    @Test
    void noBeamForAHiddenWaypointAnotherDimensionOneTooFarOrWhileWaypointsAreHidden() throws Exception {
        add(5, 5, "minecraft:overworld");
        add(6, 6, "minecraft:overworld").visible = false;
        add(7, 7, "minecraft:the_nether");
        add(1500, 1500, "minecraft:overworld");
        // Of the four waypoints only the first is both visible and in the current dimension
        // without being 1500 blocks out, so it is the one beam. It has no colour set and prints
        // the default FFFFAA00.
        assertEquals(List.of("[beam] 5.00 -128.00 5.00 1024 FFFFAA00"), beams("look"));
        assertFalse(run("key N", "look").contains("[beam]"));
    }
}
