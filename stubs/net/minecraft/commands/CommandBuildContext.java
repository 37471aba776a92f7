// Stand-in for the game's CommandBuildContext (Minecraft is not served here): the registries that command
// arguments look things up in. No argument the mod uses needs one, so it holds nothing.
package net.minecraft.commands;

public final class CommandBuildContext {}
