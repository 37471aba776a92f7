// Stand-in for Brigadier's ArgumentBuilder (Brigadier is not served here): a node of the command tree,
// with its children and the command it runs when the input ends on it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    protected abstract T getThis();

    /**
     * Matches this node against the input from start, putting a parsed value into values.
     * Returns where the match ends, or -1 when the node does not match there.
     */
    public abstract int parse(String input, int start, Map<String, Object> values) throws CommandSyntaxException;
}
