// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Predicate<S> requirement, Command<S> command) {
        super(requirement, command);
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    @Override
    public boolean parse(String word, Map<String, Object> parsed) throws CommandSyntaxException {
        StringReader reader = new StringReader(word);
        T value = type.parse(reader);
        // Leftover characters in the word throw here; Brigadier instead reports expected
        // whitespace to end the argument.
        if (reader.canRead()) {
            throw new CommandSyntaxException("Trailing data '" + reader.getRemaining() + "' after argument " + name);
        }
        parsed.put(name, value);
        return true;
    }
}
