/*
 * Drives the manager screen opened by key M and reads its rows from the text it draws at x 55
 * after a look. Buttons are named by label, and row buttons by row number and label, so "click 2
 * X" acts on the second row as currently shown.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ManagerScreenTest extends GameTest {
    private static Waypoint add(String name, String dimension, String folder, boolean favorite) {
        Waypoint waypoint = new Waypoint(name, 0, 64, 0, dimension);
        waypoint.folder = folder;
        waypoint.favorite = favorite;
        WaypointManager.add(waypoint);
        return waypoint;
    }

    private static Waypoint add(String name) {
        return add(name, "minecraft:overworld", "", false);
    }

    /** The rows' names as the manager draws them after the given lines. */
    private static List<String> rows(String... lines) throws Exception {
        String[] withLook = Arrays.copyOf(lines, lines.length + 1);
        withLook[lines.length] = "look";
        // Lines holding " §7" are left out. The name is what follows the second space, so "[text]
        // 55,48 W1" gives "W1".
        return run(withLook).lines()
                .filter(line -> line.startsWith("[text] 55,") && !line.contains(" §7"))
                .map(line -> line.substring(line.indexOf(' ', 7) + 1))
                .toList();
    }

    @Test
    void addHereTheHudButtonAndDone() throws Exception {
        run("pos 8.5 71 -2.5", "key M", "click Add here", "click HUD", "click Done");
        Waypoint added = WaypointManager.all().get(0);
        // Add here floors the player's 8.5 71 -2.5 to 8 71 -3 and names the pin Point 1. The HUD
        // button turns the HUD off, and Done closes the screen.
        assertEquals(List.of("Point 1", 8, 71, -3), List.of(added.name, added.x, added.y, added.z));
        assertFalse(WaypointManager.isHudEnabled());
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void searchMatchesNameDimensionFolderAndFav() throws Exception {
        add("Home");
        add("Fortress", "minecraft:the_nether", "raids", false);
        add("Farm", "minecraft:overworld", "", true);
        run("key M");
        // Search ignores case and matches part of a word, as "raid" finds the folder raids. "fav"
        // finds favourites, which are drawn with a leading star.
        assertEquals(List.of("Home"), rows("type 1 hOM"));
        assertEquals(List.of("Fortress"), rows("type 1 nether"));
        assertEquals(List.of("Fortress"), rows("type 1 raid"));
        assertEquals(List.of("★ Farm"), rows("type 1 fav"));
    }

    @Test
    void favouritesComeFirstThenNamesAToZ() throws Exception {
        add("beta");
        add("Zed", "minecraft:overworld", "", true);
        add("Cat");
        add("Alpha");
        // Favourites lead, then names sort ignoring case, so beta falls between Alpha and Cat.
        assertEquals(List.of("★ Zed", "Alpha", "beta", "Cat"), rows("key M"));
    }

    @Test
    void goSelectsAndGoAgainClears() throws Exception {
        Waypoint home = add("Home");
        assertEquals(List.of("Home §b[nav]"), rows("key M", "click Go"));
        assertSame(home, WaypointManager.selected());
        run("click Go");
        assertNull(WaypointManager.selected());
    }

    @Test
    void rowButtonsActOnTheirRowsWaypoint() throws Exception {
        Waypoint alpha = add("Alpha");
        Waypoint beta = add("Beta");
        // Rows start as Alpha, Beta, so row 2 is Beta. One Col click turns FFAA00 into FF5555.
        run("key M", "click 2 Col", "click 2 Eye", "click 2 ★");
        assertEquals(List.of(0xFF5555, false, true), List.of(beta.color, beta.visible, beta.favorite));
        assertEquals(List.of(0xFFAA00, true, false), List.of(alpha.color, alpha.visible, alpha.favorite));
        assertEquals(List.of("§8★ Beta", "Alpha"), rows());
        // Favouring Beta moved it first, so row 2 is now Alpha and X deletes Alpha. The deletion
        // is saved at once.
        run("click 2 X");
        assertEquals(List.of(beta), WaypointManager.all());
        assertEquals(1, savedFile().getAsJsonArray("waypoints").size());
    }

    @Test
    void upDownAndTheWheelStayWithinTheList() throws Exception {
        for (int i = 1; i <= 9; i++) add("W" + i);
        run("key M");
        // The first row is drawn at y 48, and Up at the top does nothing.
        assertTrue(run("click Up", "look").contains("[text] 55,48 W1\n"));
        // With nine waypoints the first row stops at W3, so the third Down does nothing.
        assertTrue(run("click Down", "click Down", "click Down", "look").contains("[text] 55,48 W3\n"));
        // A positive wheel step moves up one row and a negative one down, held within the same
        // limits.
        assertTrue(run("scroll 1", "look").contains("[text] 55,48 W2\n"));
        assertTrue(run("scroll 3", "scroll 1", "look").contains("[text] 55,48 W1\n"));
        assertTrue(run("scroll -1", "scroll -1", "scroll -1", "look").contains("[text] 55,48 W3\n"));
    }
}
