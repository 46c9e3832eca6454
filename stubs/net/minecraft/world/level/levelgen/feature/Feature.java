// Stand-in for Minecraft's Feature: a world generation step placed with a context.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    protected Feature(Codec<FC> codec) {
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
