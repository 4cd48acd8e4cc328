// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    private static final Pattern WORD = Pattern.compile("\\S+");

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        // Each node takes one whole whitespace-separated word here; Brigadier's arguments read on
        // from a shared cursor and may span spaces.
        Matcher words = WORD.matcher(input);
        while (words.find()) {
            CommandNode<S> next = null;
            CommandSyntaxException parseError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                try {
                    if (child.parse(words.group(), arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    parseError = parseError == null ? e : parseError;
                }
            }
            if (next == null) {
                String reason = parseError != null ? parseError.getMessage()
                        : node == root ? "Unknown command" : "Incorrect argument for command";
                throw error(reason, input, words.end());
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw error(node == root ? "Unknown command" : "Unknown or incomplete command", input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException error(String reason, String input, int end) {
        // The message quotes all input up to the error; Brigadier shows at most the ten characters
        // before it.
        return new CommandSyntaxException(reason + " at position " + end + ": " + input.substring(0, end) + "<--[HERE]");
    }
}
