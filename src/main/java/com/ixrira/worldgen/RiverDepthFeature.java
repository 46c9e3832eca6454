/*
 * Carves river beds deeper at world generation by turning the ground under the top river water
 * block of each column into more river water. place scans every column of the origin's chunk from
 * Y=120 down to Y=41, stops at the first river water block, and asks depthForPosition how far down
 * to dig. depthForPosition measures how far river water reaches in the four horizontal directions,
 * so columns near the banks get shallow and central columns get deep, capped by the configured
 * maximum.
 */
package com.ixrira.worldgen;

import com.ixrira.config.Config;
import com.ixrira.init.ModBlocks;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Deepens river beds by replacing the ground below river water blocks with
 * more river water, deeper towards the middle of the river.
 */
public class RiverDepthFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * The codec comes from ModFeatures and must match the empty config in the generated
     * configured-feature JSON.
     */
    public RiverDepthFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        ChunkPos chunkPos = new ChunkPos(origin);

        // The maximum dig depth is read again on each call, so a changed config value applies to
        // chunks generated afterwards.
        int maxDepth = Config.RIVER_DEPTH.get();
        // Always use the river water fluid block.
        BlockState riverWater = ModBlocks.RIVER_WATER_BLOCK.get().defaultBlockState();

        boolean placed = false;
        int startX = chunkPos.getMinBlockX();
        int startZ = chunkPos.getMinBlockZ();
        // The exclusive end bounds give 16 columns along each axis, which is the full chunk.
        int endX = startX + 16;
        int endZ = startZ + 16;

        for (int x = startX; x < endX; x++) {
            for (int z = startZ; z < endZ; z++) {
                // Y runs from 120 down to 41, so river water outside that band is never deepened.
                for (int y = 120; y > 40; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get())) {
                        int depthBeam = depthForPosition(level, pos, maxDepth);
                        for (int d = 1; d <= depthBeam; d++) {
                            BlockPos below = pos.below(d);
                            BlockState existing = level.getBlockState(below);
                            // Digging stops at the first block that is not ground, which includes
                            // existing river water; a column whose water is already two blocks
                            // deep is left as it is.
                            if (existing.isSolid() || existing.is(Blocks.DIRT) || existing.is(Blocks.GRASS_BLOCK)
                                    || existing.is(Blocks.SAND) || existing.is(Blocks.GRAVEL)) {
                                // Replace with river water fluid block
                                level.setBlock(below, riverWater, 2);
                                // The feature reports success only when at least one block was
                                // replaced.
                                placed = true;
                            } else {
                                break;
                            }
                        }
                        // Only the topmost river water block in each column is processed, then the
                        // scan moves to the next column.
                        break;
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Gives each water block a depth from its shortest horizontal reach across water. Example with
     * maxDepth 4: water runs 4 blocks north, 1 east, 3 south and 0 west, so the minimum is 0 and
     * the result is max(1, 0) = 1.
     */
    private int depthForPosition(WorldGenLevel level, BlockPos pos, int maxDepth) {
        // A maximum of zero or less turns off digging completely.
        if (maxDepth <= 0) return 0;
        int minDistance = maxDepth;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            int distance = 0;
            BlockPos check = pos;
            // Each direction's count stops at maxDepth, so the result is never above maxDepth.
            for (int i = 0; i < maxDepth; i++) {
                check = check.relative(d);
                if (!isRiverWaterColumn(level, check)) break;
                distance++;
            }
            minDistance = Math.min(minDistance, distance);
        }
        // Bank-edge blocks still get depth 1, because the lower bound is 1 even when one side
        // borders land.
        return Math.max(1, minDistance);
    }

    /**
     * Allowing one block of vertical offset means a neighbour still counts as river on sloped
     * water surfaces.
     */
    private boolean isRiverWaterColumn(WorldGenLevel level, BlockPos pos) {
        // River water at this block or directly above or below it
        return level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get())
                || level.getBlockState(pos.above()).is(ModBlocks.RIVER_WATER_BLOCK.get())
                || level.getBlockState(pos.below()).is(ModBlocks.RIVER_WATER_BLOCK.get());
    }
}
