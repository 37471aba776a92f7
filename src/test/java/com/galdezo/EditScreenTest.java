/*
 * Drives the waypoint edit screen, opened from the manager, by clicking buttons and typing into
 * its numbered fields. It then checks the stored waypoint and which screen is open. Field 1 is the
 * name and fields 2 to 4 are x, y and z, as the third test's typed values show.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;
import com.galdezo.gui.WaypointEditScreen;
import com.galdezo.gui.WaypointManagerScreen;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class EditScreenTest extends GameTest {
    private static List<Object> fields(Waypoint w) {
        return List.of(w.name, w.x, w.y, w.z, w.dimension, w.color);
    }

    @Test
    void editUsesMyPositionAndSaves() throws Exception {
        WaypointManager.add(new Waypoint("Home", 1, 2, 3, "minecraft:overworld"));
        // Use my position copies the current player block and dimension into the form: 5.5 floors
        // to 5 and -3.2 to -4.
        run("key M", "click Edit", "pos 5.5 70 -3.2", "dim minecraft:the_nether", "click Use my position", "click Save");
        assertEquals(List.of("Home", 5, 70, -4, "minecraft:the_nether", 0xFFAA00), fields(WaypointManager.all().get(0)));
        assertInstanceOf(WaypointManagerScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void aCoordinateThatIsNotANumberShowsTheErrorAndAddsNothing() throws Exception {
        // Field 3 is y. A value there that is not a number keeps the edit screen open, and the
        // look prints its error text.
        String printed = run("key M", "click New...", "type 3 abc", "click Save", "look");
        assertTrue(printed.contains("§cCoordinates must be whole numbers."), printed);
        assertTrue(WaypointManager.all().isEmpty());
        assertInstanceOf(WaypointEditScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void aGoodSaveFloorsDecimalsAndKeepsTheCycledDimensionAndColour() throws Exception {
        // The name's surrounding spaces are dropped, 12.9 floors to 12 and -0.5 to -1. Two
        // Dimension clicks step from the overworld to the end, and one Colour click steps from the
        // default FFAA00 to FF5555.
        run("key M", "click New...", "type 1  Camp ", "type 2 12.9", "type 3 -0.5", "type 4 7",
                "click Dimension", "click Dimension", "click Colour", "click Save");
        assertEquals(List.of("Camp", 12, -1, 7, "minecraft:the_end", 0xFF5555), fields(WaypointManager.all().get(0)));
    }

    @Test
    void aBlankNameSavesAsWaypoint() throws Exception {
        run("key M", "click New...", "type 1", "click Save");
        assertEquals("Waypoint", WaypointManager.all().get(0).name);
    }

    @Test
    void cancelLeavesTheWaypointAsItWas() throws Exception {
        WaypointManager.add(new Waypoint("Home", 1, 2, 3, "minecraft:overworld"));
        run("key M", "click Edit", "type 1 Away", "type 2 9", "click Dimension", "click Colour", "click Cancel");
        assertEquals(List.of("Home", 1, 2, 3, "minecraft:overworld", 0xFFAA00), fields(WaypointManager.all().get(0)));
        assertInstanceOf(WaypointManagerScreen.class, Minecraft.getInstance().screen);
    }
}
