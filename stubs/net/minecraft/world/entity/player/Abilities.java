// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
