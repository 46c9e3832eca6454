// Stand-in for Minecraft's Blocks: the vanilla blocks this mod names; air and water have no collision.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollission());
    public static final Block WATER = new Block(Properties.of().noCollission());
    public static final Block DIRT = new Block(Properties.of());
    public static final Block GRASS_BLOCK = new Block(Properties.of());
    public static final Block SAND = new Block(Properties.of());
    public static final Block GRAVEL = new Block(Properties.of());
}
