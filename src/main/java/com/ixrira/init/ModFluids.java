/*
 * Registers the river water fluids and their fluid type through NeoForge deferred registers, so
 * each holder resolves only once its registry has fired. Two fluids are registered, a source and a
 * flowing form, both built by RiverWaterFluid's nested classes under separate ids. A single fluid
 * type, in NeoForge's own registry, carries the shared physical and behavioural properties:
 * swimmable, drownable, boatable, able to push entities and put out fire.
 */
package com.ixrira.init;

import com.ixrira.IxriRa;
import com.ixrira.fluid.RiverWaterFluid;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, IxriRa.MOD_ID);

    public static final DeferredHolder<Fluid, RiverWaterFluid.Source> RIVER_WATER_SOURCE =
            FLUIDS.register("river_water_source", RiverWaterFluid.Source::new);

    public static final DeferredHolder<Fluid, RiverWaterFluid.Flowing> RIVER_WATER_FLOWING =
            FLUIDS.register("river_water_flowing", RiverWaterFluid.Flowing::new);

    // ---- FluidType ----
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, IxriRa.MOD_ID);

    /**
     * The description id reuses the block's translation key, so the fluid and its block show the
     * same name. canConvertToSource(false) clears the type's source-conversion flag. The bucket
     * sounds are bound to the fill and empty actions.
     */
    public static final DeferredHolder<FluidType, FluidType> RIVER_WATER_TYPE =
            FLUID_TYPES.register("river_water", () -> new FluidType(FluidType.Properties.create()
                    .density(1000)
                    .viscosity(1000)
                    .temperature(300)
                    .lightLevel(0)
                    .fallDistanceModifier(0.5F)
                    .canExtinguish(true)
                    .canSwim(true)
                    .canDrown(true)
                    .canPushEntity(true)
                    .canConvertToSource(false)
                    .supportsBoating(true)
                    .descriptionId("block.ixrira.river_water")
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)));
}
