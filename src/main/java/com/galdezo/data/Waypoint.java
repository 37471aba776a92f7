/*
 * Mutable record for one waypoint with a JSON round trip. toJson writes every field, while
 * fromJson starts from a fresh default instance and overwrites only the keys present, so an entry
 * missing "color" keeps 0xFFAA00 and one missing "id" gets a new random id.
 */
package com.galdezo.data;

import com.google.gson.JsonObject;

import java.util.UUID;

/** A single named location in the world. */
public class Waypoint {
	/**
	 * Random UUID string set at construction; WaypointManager matches the selection against it
	 * with equals.
	 */
	public String id;
	public String name;
	public int x, y, z;
	/** e.g. "minecraft:overworld" */
	public String dimension = "minecraft:overworld";
	/** 0xRRGGBB */
	public int color = 0xFFAA00;
	/** Preset icon key. */
	public String icon = "dot";
	public boolean favorite = false;
	public String folder = "";
	public boolean visible = true;
	/**
	 * Creation time in epoch milliseconds from System.currentTimeMillis.
	 */
	public long created;

	public Waypoint() {
		this.id = UUID.randomUUID().toString();
		this.name = "Waypoint";
		this.created = System.currentTimeMillis();
	}

	public Waypoint(String name, int x, int y, int z, String dimension) {
		// Calling this() first sets the id and timestamp before the name, position and dimension
		// are overwritten.
		this();
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
		this.dimension = dimension;
	}

	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		o.addProperty("x", x);
		o.addProperty("y", y);
		o.addProperty("z", z);
		o.addProperty("dimension", dimension);
		o.addProperty("color", color);
		o.addProperty("icon", icon);
		o.addProperty("favorite", favorite);
		o.addProperty("folder", folder);
		o.addProperty("visible", visible);
		o.addProperty("created", created);
		return o;
	}

	/**
	 * A key holding the wrong JSON type, such as a string for x, makes the getter throw;
	 * WaypointManager catches that per entry while loading.
	 */
	public static Waypoint fromJson(JsonObject o) {
		Waypoint w = new Waypoint();
		if (o.has("id")) w.id = o.get("id").getAsString();
		if (o.has("name")) w.name = o.get("name").getAsString();
		if (o.has("x")) w.x = o.get("x").getAsInt();
		if (o.has("y")) w.y = o.get("y").getAsInt();
		if (o.has("z")) w.z = o.get("z").getAsInt();
		if (o.has("dimension")) w.dimension = o.get("dimension").getAsString();
		if (o.has("color")) w.color = o.get("color").getAsInt();
		if (o.has("icon")) w.icon = o.get("icon").getAsString();
		if (o.has("favorite")) w.favorite = o.get("favorite").getAsBoolean();
		if (o.has("folder")) w.folder = o.get("folder").getAsString();
		if (o.has("visible")) w.visible = o.get("visible").getAsBoolean();
		if (o.has("created")) w.created = o.get("created").getAsLong();
		return w;
	}

	/**
	 * Favorites get a star prefix, so a favorite named "Home" shows as "★ Home".
	 */
	public String label() {
		return (favorite ? "★ " : "") + name;
	}
}
