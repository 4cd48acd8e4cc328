// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) {
        super(requirement, command);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean parse(String word, Map<String, Object> parsed) {
        return literal.equals(word);
    }
}
