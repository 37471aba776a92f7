/*
 * Writes config/galdezo.json by hand and starts the game as a separate Java process on the test's
 * own classpath. It sends the game lines on standard input, then checks what it prints and what it
 * saves back. Since each start is a new process, anything shown there was read from the file.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdezo.data.Waypoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** Each game here is a new process, as when a player quits and starts again. */
class SavingTest {
    private static final Path FILE = Path.of("config", "galdezo.json");

    private static String startGame(String... lines) throws Exception {
        Path java = Path.of(System.getProperty("java.home"), "bin", "java");
        Process game = new ProcessBuilder(java.toString(), "-cp", System.getProperty("java.class.path"), Main.class.getName())
                .redirectErrorStream(true).start();
        // Closing the writer ends the game's input after the last line, and the test then waits
        // for the game to exit.
        try (Writer input = game.outputWriter(StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        // All output is read before waitFor, so a full output pipe cannot hold the child up while
        // the test waits on it.
        String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), printed);
        return printed;
    }

    /** A waypoint with no field left at its default. */
    private static JsonObject waypoint(String id, String name, int x, int y, int z) {
        Waypoint waypoint = new Waypoint(name, x, y, z, "minecraft:overworld");
        waypoint.id = id;
        waypoint.color = 0x55FFFF;
        waypoint.icon = "star";
        waypoint.favorite = true;
        waypoint.folder = "base";
        waypoint.visible = false;
        waypoint.created = 1700000000000L;
        return waypoint.toJson();
    }

    @Test
    void aNewGameLoadsTheFlagsTheSelectionAndEveryFieldAndSkipsAMalformedEntry() throws Exception {
        JsonArray waypoints = new JsonArray();
        waypoints.add(waypoint("w-1", "Home", 10, 70, -20));
        // This entry's x is not a number, so it must be skipped while its two neighbours still
        // load.
        waypoints.add(JsonParser.parseString("{\"name\": \"Broken\", \"x\": \"ten\"}"));
        JsonObject mine = waypoint("w-2", "Mine", 30, 70, 40);
        // Only Mine is visible, but globalVisible false still means no beam is expected.
        mine.addProperty("visible", true);
        waypoints.add(mine);
        JsonObject file = new JsonObject();
        file.addProperty("hudEnabled", true);
        file.addProperty("globalVisible", false);
        file.addProperty("selected", "w-2");
        file.add("waypoints", waypoints);
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, file.toString());

        String printed = startGame("look", "/wp list", "/wp hud");

        assertTrue(printed.contains("[chat] §e★ Home §710 70 -20 §8(minecraft:overworld)"), printed);
        assertTrue(printed.contains("[chat] §e★ Mine §730 70 40 §8(minecraft:overworld)"), printed);
        assertFalse(printed.contains("Broken"), printed);
        // Mine at 30 70 40 is the loaded selection, and from the default position it reads as in
        // HudTest.
        assertTrue(printed.contains(" Mine  51m  ↑7"), printed);
        assertFalse(printed.contains("[beam]"), printed);
        JsonObject saved = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        // Dropping the broken entry from the expected array shows that every field of both good
        // waypoints is written back unchanged and the broken one is not.
        waypoints.remove(1);
        assertEquals(waypoints, saved.get("waypoints"));
        assertEquals("w-2", saved.get("selected").getAsString());
        assertFalse(saved.get("hudEnabled").getAsBoolean());

        // A first key or command that saves still keeps what the file holds.
        printed = startGame("key N", "/wp list");
        // The file still says hidden, so the first N shows waypoints. Home still being listed
        // shows that the save N made kept the loaded waypoints.
        assertTrue(printed.contains("[overlay] §aWaypoints shown") && printed.contains("★ Home"), printed);
        assertTrue(startGame("/wp clearselection", "/wp list").contains("★ Home"));
    }

    @Test
    void aFileThatIsNotJsonStartsEmpty() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "waypoints: Home 10 70 -20");
        // Unparseable content gives an empty list, and startGame's exit check shows the game did
        // not fail.
        assertTrue(startGame("/wp list").contains("[chat] §7No waypoints yet."));
    }
}
