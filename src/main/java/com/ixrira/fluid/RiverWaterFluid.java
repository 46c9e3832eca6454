package com.ixrira.fluid;

import com.ixrira.init.ModBlocks;
import com.ixrira.init.ModFluids;

import net.neoforged.neoforge.fluids.BaseFlowingFluid;

/**
 * River water's source and flowing fluids, which share one set of properties joining the fluid
 * type, both fluids and the liquid block.
 */
public class RiverWaterFluid {

    private static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(
            ModFluids.RIVER_WATER_TYPE, ModFluids.RIVER_WATER_SOURCE, ModFluids.RIVER_WATER_FLOWING)
            .block(ModBlocks.RIVER_WATER_BLOCK);

    public static class Source extends BaseFlowingFluid.Source {
        public Source() {
            super(PROPERTIES);
        }
    }

    public static class Flowing extends BaseFlowingFluid.Flowing {
        public Flowing() {
            super(PROPERTIES);
        }
    }
}
