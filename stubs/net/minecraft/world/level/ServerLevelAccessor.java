// Stand-in for Minecraft's ServerLevelAccessor: a level whose blocks can be read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    BlockState getBlockState(BlockPos pos);
}
