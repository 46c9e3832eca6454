// Stand-in for Minecraft's BlockState: the single state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean isSolid() {
        return ((BlockBehaviour) owner).properties.hasCollision;
    }
}
