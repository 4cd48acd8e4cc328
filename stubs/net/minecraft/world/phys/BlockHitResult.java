// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos) {
        super(location);
        this.direction = direction;
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }

    @Override
    public Type getType() { return Type.BLOCK; }
}
