// Stand-in for the game's Component (Minecraft is not served here): a piece of text; the § codes in it are
// the game's formatting and are kept as they are.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
