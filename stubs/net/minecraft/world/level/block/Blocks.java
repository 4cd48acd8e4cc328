// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", true);
    public static final Block STONE = new Block("stone", false);
}
