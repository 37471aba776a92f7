// Stand-in for Brigadier's ArgumentType (Brigadier is not served here): reads one argument's value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

public interface ArgumentType<T> {
    /** Reads a value from the input at the position, and moves the position past what it read. */
    T parse(String input, ParsePosition position) throws CommandSyntaxException;
}
