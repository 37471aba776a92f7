/*
 * Runs /wp subcommands through the game and checks the chat lines they print. It also checks what
 * they leave in the waypoint list, the selection and the saved config file.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import org.junit.jupiter.api.Test;

class CommandsTest extends GameTest {
    @Test
    void addNamesTheWaypointWithItsSpacesAtThePlayersBlock() throws Exception {
        // The name keeps its inner space because the argument takes the rest of the line. The
        // position is floored to the block, so z -20.2 becomes -21.
        assertTrue(run("pos 10.5 70 -20.2", "/wp add Home Base").contains("[chat] §aAdded waypoint §fHome Base"));
        Waypoint added = WaypointManager.all().get(0);
        assertEquals("Home Base", added.name);
        assertEquals(-21, added.z);
    }

    @Test
    void listSaysWhenThereAreNoneAndOtherwiseListsEach() throws Exception {
        assertTrue(run("/wp list").contains("[chat] §7No waypoints yet."));
        // Home is added at the reset position 0 64 0 in the overworld before the player moves, so
        // each listed line shows the place and dimension at the time of its own add.
        String listed = run("/wp add Home", "pos 5 6 7", "dim minecraft:the_nether", "/wp add Fort", "/wp list");
        assertTrue(listed.contains("[chat] §eHome §70 64 0 §8(minecraft:overworld)"), listed);
        assertTrue(listed.contains("[chat] §eFort §75 6 7 §8(minecraft:the_nether)"), listed);
    }

    @Test
    void hudFlipsAndSavesTheHudFlag() throws Exception {
        assertTrue(run("/wp hud").contains("[chat] §7HUD disabled"));
        // Each toggle writes the file at once, so reading it right after the command sees the new
        // flag.
        assertFalse(savedFile().get("hudEnabled").getAsBoolean());
        assertTrue(run("/wp hud").contains("[chat] §aHUD enabled"));
        assertTrue(savedFile().get("hudEnabled").getAsBoolean());
    }

    @Test
    void clearSelectionDropsTheSavedSelection() throws Exception {
        run("/wp add Home");
        WaypointManager.select(WaypointManager.all().get(0));
        assertTrue(run("/wp clearselection").contains("[chat] §7Navigation cleared"));
        assertNull(WaypointManager.selected());
        // A cleared selection is saved as no "selected" key at all.
        assertFalse(savedFile().has("selected"));
    }

    @Test
    void addWithNoNameIsAnErrorAndAddsNothing() throws Exception {
        // With nothing after add, the command does not run; the game prints an error line instead
        // of a chat line.
        assertTrue(run("/wp add").startsWith("[error] "));
        assertTrue(WaypointManager.all().isEmpty());
    }
}
