/*
 * Presses the mod's three keys through the game and checks the waypoint added, the saved
 * visibility flag and the screen opened. It also covers a press made while there is no player.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;
import com.galdezo.gui.WaypointManagerScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class KeysTest extends GameTest {
    @Test
    void bPinsTheBlockThePlayerStandsIn() throws Exception {
        // The pin floors the position, so -3.7 becomes -4, 70.9 becomes 70 and 5.5 becomes 5. The
        // first pin is named Point 1.
        assertTrue(run("pos -3.7 70.9 5.5", "key B").contains("[overlay] §aSaved waypoint §fPoint 1"));
        Waypoint pinned = WaypointManager.all().get(0);
        assertEquals(List.of(-4, 70, 5, "minecraft:overworld"), List.of(pinned.x, pinned.y, pinned.z, pinned.dimension));
    }

    @Test
    void nFlipsAndSavesWhetherWaypointsAreShown() throws Exception {
        assertTrue(run("key N").contains("[overlay] §7Waypoints hidden"));
        assertFalse(savedFile().get("globalVisible").getAsBoolean());
        assertTrue(run("key N").contains("[overlay] §aWaypoints shown"));
        assertTrue(savedFile().get("globalVisible").getAsBoolean());
    }

    @Test
    void mOpensTheManager() throws Exception {
        run("key M");
        assertInstanceOf(WaypointManagerScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void aPressWithNoPlayerIsHandledOnceThereIsOne() throws Exception {
        LocalPlayer player = Minecraft.getInstance().player;
        Minecraft.getInstance().player = null;
        // A press with no player adds nothing yet but is not lost. After the player is put back,
        // an empty line gives the game another turn, and the waypoint appears then.
        run("key B");
        assertTrue(WaypointManager.all().isEmpty());
        Minecraft.getInstance().player = player;
        run("");
        assertEquals(1, WaypointManager.all().size());
    }
}
