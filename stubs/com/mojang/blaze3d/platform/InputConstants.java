// Stand-in for the game's InputConstants (Minecraft is not served here): the kinds of input a key mapping reads.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        KEYBOARD
    }
}
