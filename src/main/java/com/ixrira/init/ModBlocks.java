package com.ixrira.init;

import com.ixrira.IxriRa;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, IxriRa.MOD_ID);

    /**
     * The liquid block of the river water source; fluids are registered before blocks, so the
     * source exists when this is built. Its properties are vanilla water's.
     */
    public static final DeferredHolder<Block, LiquidBlock> RIVER_WATER_BLOCK =
            BLOCKS.register("river_water", () -> new LiquidBlock(ModFluids.RIVER_WATER_SOURCE.get(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)));
}
