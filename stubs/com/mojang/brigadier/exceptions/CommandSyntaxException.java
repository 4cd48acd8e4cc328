// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
