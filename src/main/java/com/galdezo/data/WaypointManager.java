/*
 * Static store for all waypoints plus the selected id, the global visibility flag and the HUD
 * flag. It loads lazily from config/galdezo.json on first access through ensureLoaded and rewrites
 * the whole file through save after each change. The selection is kept as an id and resolved by
 * scanning the list, so it still resolves after a reload.
 */
package com.galdezo.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Holds all waypoints and persists them to config/galdezo.json. */
public final class WaypointManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * all() returns this list itself, so changes made through it reach disk only on the next
	 * save().
	 */
	private static final List<Waypoint> WAYPOINTS = new ArrayList<>();

	private static String selectedId = null;
	private static boolean globalVisible = true;
	private static boolean hudEnabled = true;
	/**
	 * Set once by ensureLoaded so the file is read at most once per run.
	 */
	private static boolean loaded = false;

	private WaypointManager() {}

	private static Path file() {
		// Relative path, resolved against the process working directory.
		return Paths.get("config", "galdezo.json");
	}

	public static List<Waypoint> all() { ensureLoaded(); return WAYPOINTS; }

	public static boolean isGlobalVisible() { ensureLoaded(); return globalVisible; }

	public static boolean isHudEnabled() { ensureLoaded(); return hudEnabled; }

	public static void setHudEnabled(boolean enabled) { hudEnabled = enabled; save(); }

	public static boolean toggleGlobalVisible() {
		ensureLoaded();
		globalVisible = !globalVisible;
		save();
		return globalVisible;
	}

	public static Waypoint selected() {
		ensureLoaded();
		if (selectedId == null) return null;
		// Linear scan by id; an id that matches no waypoint, such as a stale one from the file,
		// yields null.
		for (Waypoint w : WAYPOINTS) if (w.id.equals(selectedId)) return w;
		return null;
	}

	public static void select(Waypoint w) {
		ensureLoaded();
		selectedId = (w == null) ? null : w.id;
		save();
	}

	public static void add(Waypoint w) {
		ensureLoaded();
		WAYPOINTS.add(w);
		save();
	}

	public static void remove(Waypoint w) {
		ensureLoaded();
		// Waypoint does not override equals, so this removes only the same instance, not another
		// object with the same id.
		WAYPOINTS.remove(w);
		// Clears the selection when the removed waypoint was the selected one.
		if (w != null && w.id.equals(selectedId)) selectedId = null;
		save();
	}

	public static synchronized void ensureLoaded() {
		if (loaded) return;
		// The flag is set before reading, so a missing or unreadable file is not retried later in
		// the run.
		loaded = true;
		try {
			Path p = file();
			// With no file the defaults stand and nothing is written until the first change.
			if (!Files.exists(p)) return;
			String json = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
			JsonElement el = JsonParser.parseString(json);
			if (el == null || !el.isJsonObject()) return;
			JsonObject root = el.getAsJsonObject();
			if (root.has("hudEnabled")) hudEnabled = root.get("hudEnabled").getAsBoolean();
			if (root.has("globalVisible")) globalVisible = root.get("globalVisible").getAsBoolean();
			if (root.has("selected") && !root.get("selected").isJsonNull())
				selectedId = root.get("selected").getAsString();
			if (root.has("waypoints") && root.get("waypoints").isJsonArray()) {
				for (JsonElement e : root.getAsJsonArray("waypoints")) {
					try {
						// The inner catch skips one malformed entry so the rest still load.
						if (e != null && e.isJsonObject()) WAYPOINTS.add(Waypoint.fromJson(e.getAsJsonObject()));
					} catch (Exception ignored) {}
				}
			}
		} catch (Exception e) {
			System.out.println("[GaldeZo] Could not read waypoints, starting fresh: " + e);
			// Drops any partly loaded waypoints; flags read before the failure keep their values.
			WAYPOINTS.clear();
		}
	}

	public static synchronized void save() {
		try {
			JsonObject root = new JsonObject();
			root.addProperty("hudEnabled", hudEnabled);
			root.addProperty("globalVisible", globalVisible);
			// A null selection is left out, and loading treats an absent key as no selection.
			if (selectedId != null) root.addProperty("selected", selectedId);
			JsonArray arr = new JsonArray();
			for (Waypoint w : WAYPOINTS) arr.add(w.toJson());
			root.add("waypoints", arr);

			Path p = file();
			// Creates the config directory on first save if it does not exist.
			if (p.getParent() != null) Files.createDirectories(p.getParent());
			// Overwrites the whole file with pretty-printed JSON each time.
			Files.write(p, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			System.out.println("[GaldeZo] Could not save waypoints: " + e);
		}
	}
}
