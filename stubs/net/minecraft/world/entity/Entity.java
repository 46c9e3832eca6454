// Stand-in for Minecraft's Entity: a level and a block position; in water only in vanilla water.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class Entity {
    private Level level;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public void setPos(double x, double y, double z) {
        blockPosition = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition).is(Blocks.WATER);
    }
}
