// Stand-in for Brigadier's StringArgumentType (Brigadier is not served here): only the greedy kind.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.text.ParsePosition;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    /** Takes the whole rest of the input, spaces included. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, ParsePosition position) {
        String rest = input.substring(position.getIndex());
        position.setIndex(input.length());
        return rest;
    }
}
