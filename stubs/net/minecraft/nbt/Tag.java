// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
