/*
 * Checks the HUD line shown for the selected waypoint Camp, read from what a look prints.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest extends GameTest {
    private Waypoint camp;

    @BeforeEach
    void selectCamp() {
        camp = new Waypoint("Camp", 30, 70, 40, "minecraft:overworld");
        WaypointManager.add(camp);
        WaypointManager.select(camp);
    }

    @Test
    void showsTheNameDistanceAndHeightDifference() throws Exception {
        String printed = run("look");
        // From the reset position 0 64 0, Camp is 30, 6 and 40 blocks off on x, y and z. Standing
        // at 30 81.2 40 puts it about 11 blocks straight below.
        assertTrue(printed.contains(" Camp  51m  ↑7"), printed);
        printed = run("pos 30 81.2 40", "look");
        assertTrue(printed.contains(" Camp  11m  ↓11"), printed);
    }

    @Test
    void showsNothingWithTheHudOffNoSelectionOrInAnotherDimension() throws Exception {
        assertFalse(run("/wp hud", "look").contains("Camp"));
        // Each later check first undoes the previous step, turning the HUD back on or reselecting
        // Camp, so only one condition hides Camp at a time.
        run("/wp hud");
        assertFalse(run("/wp clearselection", "look").contains("Camp"));
        WaypointManager.select(camp);
        assertFalse(run("dim minecraft:the_nether", "look").contains("Camp"));
    }
}
