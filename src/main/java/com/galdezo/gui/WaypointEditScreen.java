/*
 * Edits one waypoint through text fields held on the screen, and writes into a Waypoint only when
 * Save succeeds. The constructor seeds those fields from the target or, for a new waypoint, from
 * the player's floored position and current dimension. init builds widgets whose responders copy
 * typed text back into the fields, so rebuilding the widgets keeps what the user typed. save
 * parses the three coordinate strings, then either adds a new waypoint through WaypointManager.add
 * or changes the target in place and calls WaypointManager.save, and then returns to the parent
 * screen.
 */
package com.galdezo.gui;

import com.galdezo.client.GaldeZoClient;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Single-waypoint editor: name, X / Y / Z, dimension cycler, colour swatch
 * and a "use my position" helper. Opened from {@link WaypointManagerScreen}
 * (add / edit).
 *
 * All drawing is wrapped in a safety net so a GUI quirk can never crash
 * the Minecraft client.
 */
public class WaypointEditScreen extends Screen {

    /**
     * Cycled by the Colour button. The entries are RGB with no alpha byte, so drawing code ORs in
     * full alpha.
     */
    private static final int[] PALETTE = {
            0xFFAA00, 0xFF5555, 0x55FF55, 0x55FFFF,
            0x5555FF, 0xFF55FF, 0xFFFFFF, 0xFFFF55
    };
    /**
     * The array order sets the order the Dimension button cycles through; the last entry wraps
     * back to the first.
     */
    private static final String[] DIMS = {
            "minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"
    };
    /**
     * Panel width in pixels; every widget is placed relative to the left edge of this centred
     * panel.
     */
    private static final int W = 240;
    /**
     * Y of the name box; each later row is an offset from it.
     */
    private static final int TOP = 50;

    /**
     * The screen that onClose shows again after Save or Cancel.
     */
    private final Screen parent;
    private final Waypoint target;              // null = create new

    /**
     * Working copies of the edited values. Coordinates stay strings until save, so partial input
     * such as "-" can be typed without failing.
     */
    private String name;
    private String xs;
    private String ys;
    private String zs;
    private String dimension;
    private int color;
    /**
     * Empty means no error. Only save sets it, when a coordinate fails to parse, and the render
     * pass shows it below the buttons.
     */
    private String error = "";

    public WaypointEditScreen(Screen parent, Waypoint target) {
        super(Component.literal(target == null ? "New Waypoint" : "Edit Waypoint"));
        this.parent = parent;
        this.target = target;
        Minecraft mc = Minecraft.getInstance();
        if (target != null) {
            name = target.name;
            xs = String.valueOf(target.x);
            ys = String.valueOf(target.y);
            zs = String.valueOf(target.z);
            // A null dimension falls back to the overworld, so the cycler and its label start from
            // a known entry.
            dimension = target.dimension == null ? "minecraft:overworld" : target.dimension;
            color = target.color;
        } else {
            // Numbered from the current count, e.g. 3 existing waypoints gives "Waypoint 4"; the
            // name is not checked for uniqueness.
            name = "Waypoint " + (WaypointManager.all().size() + 1);
            if (mc != null && mc.player != null) {
                // floor rather than a plain cast, so negative positions round down: -3.7 becomes
                // -4, where a cast would give -3.
                xs = String.valueOf((int) Math.floor(mc.player.position().x));
                ys = String.valueOf((int) Math.floor(mc.player.position().y));
                zs = String.valueOf((int) Math.floor(mc.player.position().z));
            } else {
                // With no player present there is no position to copy, so the fields fall back to
                // 0 / 64 / 0.
                xs = "0";
                ys = "64";
                zs = "0";
            }
            dimension = GaldeZoClient.currentDimension(mc);
            color = PALETTE[0];
        }
    }

    @Override
    protected void init() {
        // Centres the panel, e.g. a width of 480 gives x = 120.
        int x = this.width / 2 - W / 2;

        EditBox nameBox = new EditBox(this.font, x, TOP, W, 20, Component.literal("Name"));
        nameBox.setMaxLength(48);
        nameBox.setValue(name);
        nameBox.setHint(Component.literal("Name"));
        // Keeps the field in step with the box, so save and rebuildWidgets both see the latest
        // text.
        nameBox.setResponder(v -> name = v);
        addRenderableWidget(nameBox);
        this.setInitialFocus(nameBox);

        // The three boxes share W less two 4 px gaps: (240 - 8) / 3 = 77, placing them at x, x +
        // 81 and x + 162.
        int third = (W - 8) / 3;
        coordField(x, TOP + 40, third, xs, v -> xs = v, "X");
        coordField(x + third + 4, TOP + 40, third, ys, v -> ys = v, "Y");
        coordField(x + (third + 4) * 2, TOP + 40, third, zs, v -> zs = v, "Z");

        // The label is built once here, so the click handler has to set the new message itself.
        addRenderableWidget(Button.builder(Component.literal("Dimension: " + shortDim(dimension)), b -> {
            dimension = nextDim(dimension);
            b.setMessage(Component.literal("Dimension: " + shortDim(dimension)));
        }).bounds(x, TOP + 74, W - 60, 20).build());

        // No label change is needed here; the swatch drawn in extractRenderState shows the new
        // colour.
        addRenderableWidget(Button.builder(Component.literal("Colour"), b -> {
            color = nextColor(color);
        }).bounds(x + W - 56, TOP + 74, 56, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Use my position"), b -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc != null && mc.player != null) {
                xs = String.valueOf((int) Math.floor(mc.player.position().x));
                ys = String.valueOf((int) Math.floor(mc.player.position().y));
                zs = String.valueOf((int) Math.floor(mc.player.position().z));
                dimension = GaldeZoClient.currentDimension(mc);
                // Assigning the fields does not update the existing boxes, so the widgets are
                // rebuilt to show the new values.
                this.rebuildWidgets();
            }
        }).bounds(x, TOP + 100, W, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(x, TOP + 132, W / 2 - 4, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> this.onClose())
                .bounds(x + W / 2 + 4, TOP + 132, W / 2 - 4, 20).build());
    }

    private void coordField(int x, int y, int w, String value, Consumer<String> resp, String hint) {
        EditBox box = new EditBox(this.font, x, y, w, 20, Component.literal(hint));
        box.setMaxLength(12);
        box.setValue(value);
        box.setHint(Component.literal(hint));
        box.setResponder(resp);
        addRenderableWidget(box);
    }

    private void save() {
        // All three coordinates are parsed before anything is written, so one bad value leaves the
        // target unchanged.
        Integer nx = parseCoord(xs), ny = parseCoord(ys), nz = parseCoord(zs);
        if (nx == null || ny == null || nz == null) {
            error = "\u00a7cCoordinates must be whole numbers.";
            return;
        }
        // A blank or whitespace-only name is saved as "Waypoint".
        String n = name == null || name.trim().isEmpty() ? "Waypoint" : name.trim();
        if (target == null) {
            Waypoint w = new Waypoint(n, nx, ny, nz, dimension);
            w.color = color;
            WaypointManager.add(w);
        } else {
            target.name = n;
            target.x = nx;
            target.y = ny;
            target.z = nz;
            target.dimension = dimension;
            target.color = color;
            WaypointManager.save();
        }
        this.onClose();
    }

    /**
     * Accepts decimals and floors them: "12.9" gives 12 and "-0.5" gives -1. Empty or unparseable
     * text gives null. Values beyond the int range saturate under Java's narrowing cast, so "1e20"
     * gives 2147483647.
     */
    private static Integer parseCoord(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (t.isEmpty()) return null;
        try {
            return (int) Math.floor(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Steps to the next entry in DIMS, so the_end goes to overworld. Any id not in DIMS, including
     * null, jumps to DIMS[0].
     */
    private static String nextDim(String current) {
        for (int i = 0; i < DIMS.length; i++) {
            if (DIMS[i].equals(current)) return DIMS[(i + 1) % DIMS.length];
        }
        return DIMS[0];
    }

    /**
     * Compares only the low 24 bits, so an alpha byte does not stop a match. A colour outside the
     * palette restarts at the first entry.
     */
    private static int nextColor(int argb) {
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == (argb & 0xFFFFFF)) return PALETTE[(i + 1) % PALETTE.length];
        }
        return PALETTE[0];
    }

    /**
     * Matches by substring, so namespaced ids get short labels; any other id is shown as it is.
     */
    static String shortDim(String dim) {
        if (dim == null) return "?";
        if (dim.contains("the_nether")) return "Nether";
        if (dim.contains("the_end")) return "End";
        if (dim.contains("overworld")) return "Overworld";
        return dim;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // The background and widgets come from super, and the labels are drawn after them.
        super.extractRenderState(g, mouseX, mouseY, partial);
        try {
            int x = this.width / 2 - W / 2;
            g.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
            g.text(this.font, Component.literal("\u00a77Name"), x, TOP - 11, 0xFFAAAAAA, false);
            g.text(this.font, Component.literal("\u00a77Coordinates (X / Y / Z)"), x, TOP + 29, 0xFFAAAAAA, false);
            // colour swatch under the colour button
            g.fill(x + W - 56, TOP + 96, x + W, TOP + 98, 0xFF000000 | (color & 0x00FFFFFF));
            if (!error.isEmpty()) {
                g.centeredText(this.font, Component.literal(error), this.width / 2, TOP + 158, 0xFFFF5555);
            }
        } catch (Throwable t) {
            // Drawing is cosmetic - never let it crash the client.
        }
    }

    @Override
    public void onClose() {
        Minecraft mc = Minecraft.getInstance();
        // Returns to the parent screen instead of closing to the game.
        if (mc != null) mc.setScreenAndShow(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false lets the game keep running while this screen is open.
        return false;
    }
}
