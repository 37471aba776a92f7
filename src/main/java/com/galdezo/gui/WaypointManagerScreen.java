/*
 * Shows every waypoint from WaypointManager as a filtered, sorted list, seven rows at a time. The
 * shared `filtered` list and `scroll` offset link the parts: applyFilter rebuilds the list from
 * the query and clamps scroll, and at(row) maps a visible row to a waypoint. Row buttons therefore
 * find their waypoint at click time, not when they are built. Row actions change the waypoint and
 * call WaypointManager.save, or open WaypointEditScreen with this screen as its parent. Rendering
 * reapplies the filter every frame, so outside changes appear without rebuilding widgets.
 */
package com.galdezo.gui;

import com.galdezo.client.GaldeZoClient;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Main waypoint browser. A searchable, scrollable list of every waypoint
 * with one-click navigation, favourite toggling, per-waypoint colour,
 * visibility, editing and delete. Backed by {@link WaypointManager}.
 *
 * Drawing is wrapped in a safety net so a GUI quirk degrades to an
 * empty panel rather than a client crash.
 */
public class WaypointManagerScreen extends Screen {

    /**
     * Cycled by each row's Col button.
     */
    private static final int[] PALETTE = {
            0xFFAA00, 0xFF5555, 0x55FF55, 0x55FFFF,
            0x5555FF, 0xFF55FF, 0xFFFFFF, 0xFFFF55
    };
    /**
     * Number of visible rows; each is ROW_H pixels tall, starting at TOP inside a panel LIST_W
     * wide.
     */
    private static final int ROWS = 7;
    private static final int ROW_H = 22;
    private static final int LIST_W = 340;
    private static final int TOP = 46;

    /**
     * Kept in a field so that when init runs again, the search box is restored from it.
     */
    private String query = "";
    /**
     * Index in `filtered` of the first visible row, kept within 0 to max(0, size - ROWS).
     */
    private int scroll = 0;
    private final List<Waypoint> filtered = new ArrayList<>();

    public WaypointManagerScreen() {
        super(Component.literal("Better Waypoints"));
    }

    @Override
    protected void init() {
        int x = this.width / 2 - LIST_W / 2;

        EditBox search = new EditBox(this.font, x, 24, LIST_W - 96, 18, Component.literal("Search"));
        search.setHint(Component.literal("Search name / dimension / folder"));
        search.setMaxLength(64);
        search.setValue(query);
        // Scroll is reset only when the text really changes, so a callback carrying the same text
        // leaves the list position alone.
        search.setResponder(v -> {
            if (!v.equals(query)) {
                query = v;
                scroll = 0;
                applyFilter();
            }
        });
        addRenderableWidget(search);

        addRenderableWidget(Button.builder(
                Component.literal(WaypointManager.isHudEnabled() ? "HUD: On" : "HUD: Off"), b -> {
                    // Flips the global HUD flag, then relabels the button from the stored value.
                    WaypointManager.setHudEnabled(!WaypointManager.isHudEnabled());
                    b.setMessage(Component.literal(WaypointManager.isHudEnabled() ? "HUD: On" : "HUD: Off"));
                }).bounds(x + LIST_W - 92, 24, 92, 18).build());

        // Builds the list so it is populated before the first frame.
        applyFilter();

        for (int i = 0; i < ROWS; i++) {
            // index is a row slot, not a list index. at(index) adds the scroll offset at click
            // time, so the same button reaches different waypoints as the list scrolls.
            final int index = i;
            int y = TOP + i * ROW_H;
            addRenderableWidget(Button.builder(Component.literal("Go"), b -> {
                Waypoint w = at(index);
                // Go works as a toggle: clicking it on the waypoint already selected calls
                // select(null).
                if (w != null) WaypointManager.select(WaypointManager.selected() == w ? null : w);
            }).bounds(x + LIST_W - 168, y, 30, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Edit"), b -> {
                Waypoint w = at(index);
                // This screen is passed as the parent, so the editor's Save or Cancel comes back
                // here.
                if (w != null && minecraft != null) minecraft.setScreenAndShow(new WaypointEditScreen(this, w));
            }).bounds(x + LIST_W - 136, y, 32, 20).build());
            addRenderableWidget(Button.builder(Component.literal("\u2605"), b -> {
                Waypoint w = at(index);
                if (w != null) {
                    w.favorite = !w.favorite;
                    WaypointManager.save();
                    // Favourites sort first, so the list is refiltered to move the toggled entry.
                    applyFilter();
                }
            }).bounds(x + LIST_W - 102, y, 20, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Col"), b -> {
                Waypoint w = at(index);
                if (w != null) {
                    w.color = nextColor(w.color);
                    WaypointManager.save();
                }
            }).bounds(x + LIST_W - 80, y, 28, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Eye"), b -> {
                Waypoint w = at(index);
                if (w != null) {
                    w.visible = !w.visible;
                    WaypointManager.save();
                }
            }).bounds(x + LIST_W - 50, y, 28, 20).build());
            addRenderableWidget(Button.builder(Component.literal("X"), b -> {
                Waypoint w = at(index);
                if (w != null) {
                    // Refiltering after the removal also clamps scroll if the list has shrunk.
                    WaypointManager.remove(w);
                    applyFilter();
                }
            }).bounds(x + LIST_W - 20, y, 18, 20).build());
        }

        // The bottom bar sits 8 px below the last row: 46 + 7 * 22 + 8 = 208.
        int by = TOP + ROWS * ROW_H + 8;
        addRenderableWidget(Button.builder(Component.literal("Add here"), b -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc != null && mc.player != null) {
                // Uses the player's floored position and current dimension, with a name numbered
                // from the count, e.g. "Point 5".
                WaypointManager.add(new Waypoint("Point " + (WaypointManager.all().size() + 1),
                        (int) Math.floor(mc.player.position().x),
                        (int) Math.floor(mc.player.position().y),
                        (int) Math.floor(mc.player.position().z),
                        GaldeZoClient.currentDimension(mc)));
                applyFilter();
            }
        }).bounds(x, by, 70, 20).build());
        addRenderableWidget(Button.builder(Component.literal("New..."), b -> {
            if (minecraft != null) minecraft.setScreenAndShow(new WaypointEditScreen(this, null));
        }).bounds(x + 74, by, 64, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Up"), b -> {
            // Up stops at 0. Down stops at max(0, size - ROWS), e.g. with 10 entries it stops at
            // 3, showing entries 3 to 9.
            scroll = Math.max(0, scroll - 1);
        }).bounds(x + 142, by, 36, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Down"), b -> {
            scroll = Math.min(Math.max(0, filtered.size() - ROWS), scroll + 1);
        }).bounds(x + 182, by, 46, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> this.onClose())
                .bounds(x + LIST_W - 80, by, 80, 20).build());
    }

    /**
     * Keeps waypoints whose name, dimension or folder contains the query, ignoring case. The exact
     * query "fav" also matches favourites, and an empty query keeps every non-null entry.
     * Favourites sort first, then names are compared ignoring case.
     */
    private void applyFilter() {
        filtered.clear();
        String q = query == null ? "" : query.trim().toLowerCase();
        for (Waypoint w : WaypointManager.all()) {
            if (w == null) continue;
            if (q.isEmpty()
                    || w.name.toLowerCase().contains(q)
                    || w.dimension.toLowerCase().contains(q)
                    || (w.folder != null && w.folder.toLowerCase().contains(q))
                    || (q.equals("fav") && w.favorite)) {
                filtered.add(w);
            }
        }
        filtered.sort((a, b) -> {
            if (a.favorite != b.favorite) return a.favorite ? -1 : 1;
            return a.name.compareToIgnoreCase(b.name);
        });
        // Clamps scroll after the list shrinks, e.g. scroll 5 with 9 matches becomes 2.
        if (scroll > Math.max(0, filtered.size() - ROWS)) scroll = Math.max(0, filtered.size() - ROWS);
    }

    /**
     * Gives null for empty slots, which makes every row button do nothing on rows with no
     * waypoint.
     */
    private Waypoint at(int row) {
        int idx = scroll + row;
        return idx >= 0 && idx < filtered.size() ? filtered.get(idx) : null;
    }

    private static int nextColor(int argb) {
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == (argb & 0xFFFFFF)) return PALETTE[(i + 1) % PALETTE.length];
        }
        return PALETTE[0];
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Moves one row per event whatever the scroll amount. A positive scrollY lowers the
            // offset, and the result is clamped at both ends.
            scroll = Math.min(Math.max(0, filtered.size() - ROWS), Math.max(0, scroll - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        super.extractRenderState(g, mouseX, mouseY, partial);
        try {
            // Refiltering each frame picks up changes made elsewhere, such as edits saved in
            // WaypointEditScreen.
            applyFilter();
            int x = this.width / 2 - LIST_W / 2;
            g.centeredText(this.font, this.title, this.width / 2, 6, 0xFFFFFFFF);
            Waypoint selected = WaypointManager.selected();
            for (int i = 0; i < ROWS; i++) {
                int y = TOP + i * ROW_H;
                Waypoint w = at(i);
                // Shades only the text column, 168 px wide, because the row buttons start at
                // LIST_W - 168.
                g.fill(x, y, x + LIST_W - 172, y + ROW_H - 2, 0x55000000);
                if (w != null) {
                    // Colour swatch
                    g.fill(x + 2, y + 2, x + 8, y + ROW_H - 4, 0xFF000000 | (w.color & 0x00FFFFFF));
                    // Adds a star for favourites and a "[nav]" marker for the waypoint currently
                    // selected.
                    String text = (w.favorite ? "\u2605 " : "") + w.name
                            + (w == selected ? " \u00a7b[nav]" : "");
                    // Hidden waypoints get a different colour code in front of their text.
                    if (!w.visible) text = "\u00a78" + text;
                    g.text(this.font, Component.literal(text), x + 12, y + 2, 0xFFFFFFFF, true);
                    String coords = w.x + ", " + w.y + ", " + w.z + "  \u00a78" + shortDim(w.dimension);
                    g.text(this.font, Component.literal("\u00a77" + coords), x + 12, y + 11, 0xFFAAAAAA, false);
                }
            }
            if (filtered.isEmpty()) {
                // The empty-list message sits 46 px above the bottom, but never higher than y =
                // 234.
                int labelY = Math.max(234, this.height - 46);
                g.centeredText(this.font,
                        Component.literal("\u00a77No waypoints - press \"Add here\" or \"New...\""),
                        this.width / 2, labelY, 0xFFAAAAAA);
            }
        } catch (Throwable t) {
            // Drawing is cosmetic - never let it crash the client.
        }
    }

    static String shortDim(String dim) {
        if (dim == null) return "?";
        if (dim.contains("the_nether")) return "Nether";
        if (dim.contains("the_end")) return "End";
        if (dim.contains("overworld")) return "Overworld";
        return dim;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the browser is open.
        return false;
    }
}
