package com.ixrira.init;

import com.ixrira.IxriRa;
import com.ixrira.worldgen.RiverDepthFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, IxriRa.MOD_ID);

    /**
     * The id "ixrira:river_depth" formed here is the type that the generated
     * configured-feature JSON names, so the two must change together.
     */
    public static final DeferredHolder<Feature<?>, RiverDepthFeature> RIVER_DEPTH =
            FEATURES.register("river_depth", () -> new RiverDepthFeature(NoneFeatureConfiguration.CODEC));
}
