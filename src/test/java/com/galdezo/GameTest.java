/*
 * Shared base for the in-process game tests: one boot per class, a reset before each test, and
 * run. Before each test the game returns to an empty overworld session: no screen, a fresh player,
 * no waypoints, no selection and both flags on.
 */
package com.galdezo;

import com.galdezo.data.WaypointManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Starts the game with the mod once per test class (each class has its own JVM) and feeds it typed lines. */
abstract class GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        Main.boot();
    }

    @BeforeEach
    void resetWorld() throws Exception {
        Minecraft.getInstance().setScreenAndShow(null);
        Minecraft.getInstance().player = new LocalPlayer();
        WaypointManager.all().clear();
        WaypointManager.select(null);
        // Global visibility has only a toggle, so it is flipped only when off; flipping it
        // unconditionally would hide waypoints for the next test.
        if (!WaypointManager.isHudEnabled()) WaypointManager.setHudEnabled(true);
        if (!WaypointManager.isGlobalVisible()) WaypointManager.toggleGlobalVisible();
        run("dim minecraft:overworld");
    }

    /** Runs the lines through the game and returns what it printed. */
    static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured by swapping System.out for the duration. The finally puts the console
        // back even when a line throws, so later output still reaches it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.handle(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static JsonObject savedFile() throws Exception {
        // The path is relative to the working directory, the same file the game writes.
        return JsonParser.parseString(Files.readString(Path.of("config", "galdezo.json"))).getAsJsonObject();
    }
}
