// Stand-in for NeoForge's BaseFlowingFluid: a fluid built from properties naming its type, forms and block.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Properties properties;

    protected BaseFlowingFluid(Properties properties) {
        this.properties = properties;
    }

    public FluidType getFluidType() {
        return properties.fluidType.get();
    }

    public Fluid getSource() {
        return properties.still.get();
    }

    public Fluid getFlowing() {
        return properties.flowing.get();
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        /** The block matters only to the engine's placement of the fluid, which this stand-in doesn't do. */
        public Properties block(Supplier<? extends LiquidBlock> block) {
            // Ignores the block, unlike NeoForge, which stores it so the fluid can build its block
            // state.
            return this;
        }
    }

    /**
     * Has no overrides, unlike NeoForge's Source, which reports itself as a source with amount 8.
     */
    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }
    }
}
