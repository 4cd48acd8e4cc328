// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final boolean air;

    public BlockState(Block block, boolean air) {
        this.block = block;
        this.air = air;
    }

    public Block getBlock() { return block; }
    public boolean m_60795_() { return air; }
}
