// Stand-in for Brigadier's LiteralArgumentBuilder (Brigadier is not served here): a node matching one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /**
     * Brigadier's builder has no parse; its built literal node matches words, as this does.
     */
    @Override
    public int parse(String input, int start, Map<String, Object> values) {
        int end = start + literal.length();
        boolean wordEnds = end == input.length() || (end < input.length() && input.charAt(end) == ' ');
        return input.startsWith(literal, start) && wordEnds ? end : -1;
    }
}
