/*
 * Registers a client-side /wp command tree with add, list, hud and clearselection branches when
 * the command registration event fires. Each branch reads or changes WaypointManager, which saves
 * after every change, and answers the player through command feedback. A branch returns 1 to
 * report success to Brigadier; add returns 0 when there is no player to take a position from.
 */
package com.galdezo.command;

import com.galdezo.client.GaldeZoClient;
import com.galdezo.data.Waypoint;
import com.galdezo.data.WaypointManager;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Client-side slash commands under /wp. */
public final class WaypointCommand {
	private WaypointCommand() {}

	public static void register() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			LiteralArgumentBuilder<FabricClientCommandSource> root = ClientCommands.literal("wp");

			// The greedy string takes the rest of the input, spaces included, so "/wp add My Base"
			// names the waypoint "My Base"; this is why it is the last argument.
			root.then(ClientCommands.literal("add")
					.then(ClientCommands.argument("name", StringArgumentType.greedyString())
							.executes(ctx -> {
								Minecraft client = Minecraft.getInstance();
								// Returning 0 here creates nothing and sends no feedback.
								if (client == null || client.player == null) return 0;
								String name = StringArgumentType.getString(ctx, "name");
								// Uses the same floor-then-cast conversion as the quick-pin key,
								// so both paths give identical block coordinates.
								Waypoint w = new Waypoint(name,
										(int) Math.floor(client.player.position().x),
										(int) Math.floor(client.player.position().y),
										(int) Math.floor(client.player.position().z),
										GaldeZoClient.currentDimension(client));
								WaypointManager.add(w);
								ctx.getSource().sendFeedback(Component.literal("§aAdded waypoint §f" + w.name));
								return 1;
							})));

			root.then(ClientCommands.literal("list")
					.executes(ctx -> {
						// An empty list still counts as success and only prints a hint.
						if (WaypointManager.all().isEmpty()) {
							ctx.getSource().sendFeedback(Component.literal("§7No waypoints yet."));
							return 1;
						}
						for (Waypoint w : WaypointManager.all()) {
							// Each line looks like "★ Home 10 64 -20 (minecraft:overworld)", with
							// the star present only for favorites.
							ctx.getSource().sendFeedback(Component.literal("§e" + w.label() + " §7" + w.x + " " + w.y + " " + w.z + " §8(" + w.dimension + ")"));
						}
						return 1;
					}));

			root.then(ClientCommands.literal("hud")
					.executes(ctx -> {
						// Reads the current flag and stores its inverse; setHudEnabled saves
						// immediately.
						boolean v = !WaypointManager.isHudEnabled();
						WaypointManager.setHudEnabled(v);
						ctx.getSource().sendFeedback(Component.literal(v ? "§aHUD enabled" : "§7HUD disabled"));
						return 1;
					}));

			root.then(ClientCommands.literal("clearselection")
					.executes(ctx -> {
						// Clearing the selection stores a null id and saves, so selected() returns
						// null afterwards.
						WaypointManager.select(null);
						ctx.getSource().sendFeedback(Component.literal("§7Navigation cleared"));
						return 1;
					}));

			// All subcommands are attached to root before it is registered with the dispatcher.
			dispatcher.register(root);
		});
	}
}
