// Stand-in for Brigadier's RequiredArgumentBuilder (Brigadier is not served here): a node reading a named value.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    /** An argument that reads nothing does not match, so a missing value leaves the command incomplete. */
    @Override
    public int parse(String input, int start, Map<String, Object> values) throws CommandSyntaxException {
        ParsePosition position = new ParsePosition(start);
        T value = type.parse(input, position);
        if (position.getIndex() == start) return -1;
        values.put(name, value);
        return position.getIndex();
    }
}
