// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, CommandNode<S>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Predicate<S> requirement, Command<S> command) {
        this.requirement = requirement;
        this.command = command;
    }

    public abstract String getName();

    // Consumes one word: false when a literal does not match, a syntax exception when an argument cannot parse it.
    public abstract boolean parse(String word, Map<String, Object> parsed) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    // Literal children first, then argument children, each in registration order.
    public Collection<CommandNode<S>> getChildren() {
        List<CommandNode<S>> children = new ArrayList<>(literals.values());
        children.addAll(arguments.values());
        return children;
    }

    // A child with the name of an existing one is merged into it.
    public void addChild(CommandNode<S> node) {
        Map<String, CommandNode<S>> siblings = node instanceof LiteralCommandNode ? literals : arguments;
        CommandNode<S> existing = siblings.get(node.getName());
        if (existing == null) {
            siblings.put(node.getName(), node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> grandchild : node.getChildren()) {
            existing.addChild(grandchild);
        }
    }
}
