// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState state;

    public Block(String name, boolean air) {
        this.name = name;
        this.state = new BlockState(this, air);
    }

    public BlockState defaultBlockState() { return state; }

    @Override
    public String toString() { return "Block{" + name + "}"; }
}
