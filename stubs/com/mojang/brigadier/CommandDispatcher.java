// Stand-in for Brigadier's CommandDispatcher (Brigadier is not served here): keeps the registered command
// trees and runs a typed line through them, word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Parses the input (without the slash) and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        Command<S> command = find(roots, input, 0, values);
        return command.run(new CommandContext<>(source, values));
    }

    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, String input, int start, Map<String, Object> values)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            int end = node.parse(input, start, values);
            if (end < 0) continue;
            // A node that stops before the end is followed by a space, then one of its children.
            if (end < input.length()) return find(node.getArguments(), input, end + 1, values);
            if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
            return node.getCommand();
        }
        throw new CommandSyntaxException("Unknown or incorrect command at position " + start + ": " + input);
    }
}
