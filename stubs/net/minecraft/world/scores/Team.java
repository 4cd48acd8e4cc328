// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.scores;

public record Team(String name) {
}
