package com.ixrira;

import com.ixrira.config.Config;
import com.ixrira.init.ModBlocks;
import com.ixrira.init.ModFeatures;
import com.ixrira.init.ModFluids;
import com.ixrira.worldgen.IxriRaPackResources;
import com.ixrira.worldgen.IxriRaResourcesSupplier;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(IxriRa.MOD_ID)
public class IxriRa {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "ixrira";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public IxriRa(IEventBus modEventBus, ModContainer modContainer) {
        // Register mod components
        ModFluids.FLUIDS.register(modEventBus);
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);

        // Register spawn placements for all water_ambient mobs (including modded ones)
        modEventBus.addListener(this::registerSpawnPlacements);

        // Register datapack finder event
        modEventBus.addListener(this::addPackFinders);

        // Register config
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("IxriRa mod initialized - River Water added!");
    }

    /**
     * Register spawn placements for all entity types with MobCategory.WATER_AMBIENT.
     *
     * For water_ambient mobs, we first try to merge (OR) a predicate that allows spawning
     * in river water with the existing registration, keeping its type and heightmap.
     * If that fails, we replace the registration with type IN_WATER, heightmap
     * MOTION_BLOCKING_NO_LEAVES and the same river water predicate.
     */
    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // These values are used only by the REPLACE fallback; the OR path keeps whatever the mob
        // already had.
        SpawnPlacementType inWaterType = SpawnPlacementTypes.IN_WATER;
        Heightmap.Types heightmapType = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;

        // Iterate through all registered entity types
        int count = 0;
        for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
            if (entityType.getCategory() == MobCategory.WATER_AMBIENT) {
                try {
                    // Null type and heightmap with OR keep the existing registration's values and
                    // only widen its predicate, so vanilla spawn rules still apply alongside river
                    // water.
                    event.register(
                        entityType,
                        null, // No override for spawn placement type
                        null,
                        // Predicate: check if block is river water
                        (et, level, spawnType, pos, random) ->
                            level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get()),
                        RegisterSpawnPlacementsEvent.Operation.OR
                    );
                    count++;
                    LOGGER.info("IxriRa: registered spawn placement (merged) for {}",
                        BuiltInRegistries.ENTITY_TYPE.getKey(entityType));
                } catch (Exception e) {
                    // Merging failed, use REPLACE
                    try {
                        // This is the fallback when merging throws. The old predicate is dropped,
                        // so these mobs then spawn only in river water, using IN_WATER and
                        // MOTION_BLOCKING_NO_LEAVES.
                        event.register(
                            entityType,
                            inWaterType,
                            heightmapType,
                            (et, level, spawnType, pos, random) ->
                                level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get()),
                            RegisterSpawnPlacementsEvent.Operation.REPLACE
                        );
                        count++;
                        LOGGER.info("IxriRa: registered spawn placement (replaced) for {}",
                            BuiltInRegistries.ENTITY_TYPE.getKey(entityType));
                    } catch (Exception e2) {
                        // A failure here is logged and the loop moves on, so one entity type
                        // cannot stop the rest from being registered.
                        LOGGER.warn("Failed to register spawn placement for {}: {}",
                            BuiltInRegistries.ENTITY_TYPE.getKey(entityType), e2.getMessage());
                    }
                }
            }
        }
        // This counts only types registered by either path; failed ones appear only in the
        // warnings.
        LOGGER.info("IxriRa: registered spawn placements for {} water_ambient entity types total", count);
    }

    /**
     * Adds the generated IxriRa datapack for server data.
     */
    private void addPackFinders(AddPackFindersEvent event) {
        LOGGER.debug("addPackFinders called, packType={}", event.getPackType());
        // The generated pack holds server data only, so client resource pack discovery gets
        // nothing.
        if (event.getPackType() == PackType.SERVER_DATA) {
            event.addRepositorySource(consumer -> {
                // The pack is required and placed at the top, so its data wins over same-named
                // entries in packs below it; the last flag leaves its position movable.
                var pack = Pack.readMetaAndCreate(
                    IxriRaPackResources.LOCATION,
                    new IxriRaResourcesSupplier(),
                    PackType.SERVER_DATA,
                    new PackSelectionConfig(true, Pack.Position.TOP, false)
                );
                LOGGER.debug("IxriRa generated pack created: {}", pack);
                // readMetaAndCreate can return null when the pack metadata cannot be read; the
                // pack is then left out instead of handing null to the consumer.
                if (pack != null) {
                    consumer.accept(pack);
                }
            });
        }
    }
}
