// Part of the stand-in host: a plain stand-in of Brigadier for building and running the mod.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public String readUnquotedString() {
        int start = cursor;
        // Reads every character up to whitespace here; Brigadier stops at anything but letters,
        // digits, '_', '-', '.' and '+'.
        while (canRead() && !Character.isWhitespace(string.charAt(cursor))) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isNumberChar(string.charAt(cursor))) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected double");
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid double '" + number + "'");
        }
    }

    private static boolean isNumberChar(char c) {
        return c >= '0' && c <= '9' || c == '.' || c == '-';
    }
}
