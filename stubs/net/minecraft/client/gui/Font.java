// Stand-in for the game's Font (Minecraft is not served here): every character 6 pixels wide; a § code and
// the character after it take no room.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }
}
