/*
 * Client entry point that registers three key bindings (default M, B and N), the /wp commands, the
 * beam renderer and the HUD, then polls the keys at the end of every client tick. The open-menu
 * key shows the waypoint screen, the quick-pin key saves the player's block position in the
 * current dimension as a new waypoint, and the toggle key flips global waypoint visibility. All
 * waypoint state lives in WaypointManager, which writes itself to disk after each change made
 * here.
 */
package com.galdezo.client;

import com.galdezo.command.WaypointCommand;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;
import com.galdezo.gui.WaypointManagerScreen;
import com.galdezo.hud.NavArrowHud;
import com.galdezo.render.WaypointBeamRenderer;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class GaldeZoClient implements ClientModInitializer {
	public static final String MOD_ID = "galdezo";

	/**
	 * Builds an identifier in this mod's namespace, so id("waypoints") gives galdezo:waypoints.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * Kept static so handleKeys can read them every tick; they are assigned in onInitializeClient
	 * before the tick handler is registered, so the handler never sees them unset.
	 */
	private static KeyMapping openMenu;
	private static KeyMapping quickPin;
	private static KeyMapping toggleAll;

	@Override
	public void onInitializeClient() {
		// The category is registered first because each KeyMapping constructor below takes it.
		KeyMapping.Category category = KeyMapping.Category.register(id("waypoints"));
		openMenu = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.galdezo.open_menu", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_M, category));
		quickPin = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.galdezo.quick_pin", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_B, category));
		toggleAll = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.galdezo.toggle_waypoints", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_N, category));

		WaypointCommand.register();
		WaypointBeamRenderer.register();
		NavArrowHud.register();

		// Register key handling in END_CLIENT_TICK with a single try/catch that traps
		// every Throwable (not just Exception).
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			try {
				handleKeys(client);
			} catch (Throwable t) {
				// The error is printed and swallowed, so the handler stays registered and runs
				// again next tick.
				System.out.println("[GaldeZo] key handling error: " + t);
			}
		});
	}

	private void handleKeys(Minecraft client) {
		if (client == null || client.player == null) return;
		// Each while loop drains every press queued since the last tick, so two quick presses of
		// the pin key save two waypoints.
		while (openMenu.consumeClick()) {
			client.setScreenAndShow(new WaypointManagerScreen());
		}
		while (quickPin.consumeClick()) {
			// The default name counts existing waypoints plus one, so with three saved the next is
			// "Point 4". Coordinates are floored before the int cast so a negative position like
			// -0.5 becomes block -1 rather than 0.
			Waypoint w = new Waypoint("Point " + (WaypointManager.all().size() + 1),
					(int) Math.floor(client.player.position().x),
					(int) Math.floor(client.player.position().y),
					(int) Math.floor(client.player.position().z),
					currentDimension(client));
			WaypointManager.add(w);
			client.player.sendOverlayMessage(Component.literal("§aSaved waypoint §f" + w.name));
		}
		while (toggleAll.consumeClick()) {
			// The toggle returns the new state, which picks the message shown.
			boolean vis = WaypointManager.toggleGlobalVisible();
			client.player.sendOverlayMessage(Component.literal(vis ? "§aWaypoints shown" : "§7Waypoints hidden"));
		}
	}

	/**
	 * Falls back to the overworld key when no level is loaded; otherwise returns the dimension
	 * identifier in namespace:path form.
	 */
	public static String currentDimension(Minecraft client) {
		if (client == null || client.level == null) return "minecraft:overworld";
		return client.level.dimension().identifier().toString();
	}
}
