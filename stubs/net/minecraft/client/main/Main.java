// Stand-in for the game's start (Minecraft and the Fabric loader are not served here): loads the mods as the
// loader does, then runs the game loop from typed lines, one client tick and one frame after each line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Typed lines are the only input, and each handled line is followed by exactly one client tick and
 * one frame, so game time advances one tick per line instead of twenty a second as in the game.
 */
public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource();
    private static final LevelRenderState LEVEL = new LevelRenderState();

    private Main() {}

    public static void main(String[] args) throws Exception {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && handle(line)) {
            // each line is one step of the game loop
        }
    }

    /** Starts every client entrypoint named by a fabric.mod.json on the class path, then joins a world. */
    public static void boot() throws Exception {
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                    // Only client entrypoints written as plain class-name strings are started; the
                    // Fabric loader also accepts object entries and runs the main entrypoints
                    // before these.
                    Object mod = Class.forName(entry.getAsString()).getConstructor().newInstance();
                    ((ClientModInitializer) mod).onInitializeClient();
                }
            }
        }
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(COMMANDS, new CommandBuildContext());
        }
        Minecraft.getInstance().player = new LocalPlayer();
        Minecraft.getInstance().level = level("minecraft:overworld");
    }

    /** Runs one typed line, then a client tick and a frame. Returns false for "quit". */
    public static boolean handle(String line) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.strip().split(" ", 2);
        String rest = words.length > 1 ? words[1].strip() : "";
        boolean look = false;
        String shot = null;
        try {
            switch (words[0]) {
                case "quit" -> {
                    return false;
                }
                case "pos" -> {
                    String[] xyz = rest.split(" +");
                    float yaw = xyz.length > 3 ? Float.parseFloat(xyz[3]) : mc.player.getYRot();
                    mc.player.moveTo(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), yaw);
                }
                case "dim" -> mc.level = level(rest);
                case "key" -> KeyMapping.click(Character.toUpperCase(rest.charAt(0)));
                case "click" -> {
                    String[] numbered = rest.split(" ", 2);
                    boolean hasNumber = numbered.length > 1 && numbered[0].matches("\\d+");
                    String label = hasNumber ? numbered[1] : rest;
                    widget(Button.class, hasNumber ? Integer.parseInt(numbered[0]) : 1,
                            b -> b.getMessage().getString().startsWith(label)).onPress();
                }
                case "type" -> {
                    String[] numbered = rest.split(" ", 2);
                    widget(EditBox.class, Integer.parseInt(numbered[0]), b -> true).setValue(numbered.length > 1 ? numbered[1] : "");
                }
                case "scroll" -> {
                    if (mc.screen != null) mc.screen.mouseScrolled(0, 0, 0, Double.parseDouble(rest));
                }
                case "look" -> look = true;
                case "shot" -> shot = rest;
                case "" -> { }
                default -> {
                    if (!words[0].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                    COMMANDS.execute(line.strip().substring(1), SOURCE);
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println("[error] " + e.getMessage());
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(mc);
        LEVEL.gameTime++;
        frame(look, shot);
        return true;
    }

    private static ClientLevel level(String dimension) {
        return new ClientLevel(new ResourceKey(Identifier.parse(dimension)));
    }

    /** The n-th widget of the type on the open screen that matches. */
    private static <T extends AbstractWidget> T widget(Class<T> type, int n, Predicate<T> match) {
        Minecraft mc = Minecraft.getInstance();
        List<AbstractWidget> widgets = mc.screen == null ? List.of() : mc.screen.children();
        int left = n;
        for (AbstractWidget widget : widgets) {
            if (type.isInstance(widget) && match.test(type.cast(widget)) && --left == 0) return type.cast(widget);
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " number " + n + " like that on the open screen");
    }

    /** Draws the level (beams), the HUD and the open screen; prints the frame or saves its pixels when asked. */
    private static void frame(boolean look, String shot) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // The camera sits at the player's feet here, not at eye height as in the game.
        LEVEL.cameraRenderState.pos = mc.player == null ? null : mc.player.position();
        for (LevelRenderEvents.CollectSubmits listener : LevelRenderEvents.COLLECT_SUBMITS.listeners()) {
            listener.collectSubmits(new LevelRenderEvents.Context(new PoseStack(), collector, LEVEL));
        }
        for (HudElementRegistry.HudElement element : HudElementRegistry.ELEMENTS.values()) element.render(graphics, 1.0F);
        // The mouse is fixed at (0, 0) and the partial tick at 1, whatever the real pointer or
        // timing would be.
        if (mc.screen != null) mc.screen.extractRenderState(graphics, 0, 0, 1.0F);
        if (look) {
            for (String text : graphics.texts()) System.out.println("[text] " + text);
            for (SubmitNodeCollector.Beam beam : collector.beams()) {
                System.out.printf(Locale.ROOT, "[beam] %.2f %.2f %.2f %d %08X%n", beam.dx(), beam.dy(), beam.dz(), beam.height(), beam.color());
            }
        }
        if (shot != null) ImageIO.write(graphics.image(), "png", new File(shot));
    }
}
