// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
