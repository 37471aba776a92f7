// Stand-in for the game's ResourceKey (Minecraft is not served here): the key of a registry entry, such as a dimension.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {}
