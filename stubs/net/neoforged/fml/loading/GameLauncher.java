// Stand-in for the game with its mod loader: starts the mod as the loader does, then shows what it made.
package net.neoforged.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrira.IxriRa;
import com.ixrira.IxriRaClient;
import com.ixrira.init.ModBlocks;

import cpw.mods.modlauncher.TransformingClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class GameLauncher {
    private static final List<String> DATA_FOLDERS = List.of("lithostitched/worldgen_modifier", "neoforge/biome_modifier",
            "worldgen/configured_feature", "worldgen/noise", "worldgen/placed_feature");
    public static IEventBus modBus;
    public static ModContainer container;

    public static void main(String[] args) throws IOException {
        List<String> options = Arrays.asList(args);
        int gameDir = options.indexOf("--gameDir");
        int username = options.indexOf("--username");
        boolean client = options.contains("--client");
        start(Path.of(gameDir < 0 ? "." : args[gameDir + 1]), client, username < 0 ? "Player" : args[username + 1]);

        for (PackType type : PackType.values()) {
            List<Pack> packs = findPacks(type);
            System.out.println(type + ": " + packs.size() + " pack(s) added");
            for (Pack pack : packs) {
                System.out.println("pack " + pack.getId() + ", required " + pack.isRequired() + ", position " + pack.getDefaultPosition());
                try (PackResources resources = pack.open()) {
                    for (String namespace : resources.getNamespaces(type)) {
                        for (String folder : DATA_FOLDERS) {
                            resources.listResources(type, namespace, folder, (location, file) -> {
                                try (InputStream in = file.get()) {
                                    System.out.println(location + "\n  " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                } catch (IOException e) {
                                    throw new UncheckedIOException(e);
                                }
                            });
                        }
                    }
                }
            }
        }

        Level level = riverStrip(4, 10);
        Block riverWater = ModBlocks.RIVER_WATER_BLOCK.get();
        placeFeature("river_depth", level, new BlockPos(8, 64, 8));
        int deepened = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 50; y < 64; y++) {
                    deepened += level.getBlockState(new BlockPos(x, y, z)).is(riverWater) ? 1 : 0;
                }
            }
        }
        System.out.println("river_depth feature: " + deepened + " block(s) became river water");

        for (Entity each : List.of(new Entity(null, level), new Salmon(null, level))) {
            StringBuilder line = new StringBuilder(each.getClass().getSimpleName() + " isInWater:");
            for (int[] at : new int[][] {{5, 64, 5}, {5, 65, 5}, {14, 64, 5}}) {
                each.setPos(at[0], at[1], at[2]);
                line.append(" ").append(each.isInWater());
            }
            System.out.println(line + " (in river water, one block above it, on dry land)");
        }

        if (client) {
            var screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
            System.out.println("config screen: " + screen.getClass().getName());
        }
    }

    /** Starts the game once per JVM, as the real one does: the mod's registers are static. */
    public static synchronized void start(Path gameDir, boolean client, String username) {
        if (modBus != null) {
            return;
        }
        modBus = BusBuilder.builder().build();
        container = new ModContainer(TransformingClassLoader.modsToml().<List<com.electronwill.nightconfig.core.Config>>get("mods")
                .get(0).get("modId"), gameDir.resolve("config"));
        new IxriRa(modBus, container);
        if (client) {
            new Minecraft(new User(username));
            new IxriRaClient(container);
            modBus.register(IxriRaClient.class);
        }
        // RegisterEvent is posted for these four registries only, while NeoForge posts it for
        // every registry.
        for (Registry<?> registry : List.of(NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.FLUID, BuiltInRegistries.BLOCK,
                BuiltInRegistries.FEATURE)) {
            modBus.post(new RegisterEvent(registry));
        }
        for (String fish : List.of("salmon", "cod")) {
            EntityType<Salmon> type = new EntityType<>(MobCategory.WATER_AMBIENT);
            BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(fish), type);
            // Any water block passes here, while vanilla salmon and cod use a surface-water rule
            // that also limits height near sea level.
            SpawnPlacements.register(type, SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (entityType, level, spawnType, pos, random) -> level.getBlockState(pos).is(Blocks.WATER));
        }
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("pig"), new EntityType<>(MobCategory.CREATURE));
        modBus.post(new RegisterSpawnPlacementsEvent());
        if (client) {
            modBus.post(new FMLClientSetupEvent());
        }
    }

    /** A chunk of dirt from Y 50 to 63 with a strip of river water on top at Y 64, from fromX to toX, along Z. */
    public static Level riverStrip(int fromX, int toX) {
        Level level = new Level();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 50; y < 64; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), 3);
                }
                if (x >= fromX && x <= toX) {
                    level.setBlock(new BlockPos(x, 64, z), ModBlocks.RIVER_WATER_BLOCK.get().defaultBlockState(), 3);
                }
            }
        }
        return level;
    }

    public static List<Pack> findPacks(PackType type) {
        List<Pack> packs = new ArrayList<>();
        // Packs go into a plain list instead of a pack repository, so none is selected, sorted or
        // checked as required.
        modBus.post(new AddPackFindersEvent(type, source -> source.loadPacks(packs::add)));
        return packs;
    }

    public static JsonObject readData(String path) throws IOException {
        // Reads from the first server-data pack only, while Minecraft's resource manager layers
        // every selected pack, later ones overriding earlier ones.
        try (PackResources resources = findPacks(PackType.SERVER_DATA).get(0).open();
             InputStream in = resources.getResource(PackType.SERVER_DATA, ResourceLocation.fromNamespaceAndPath(IxriRa.MOD_ID, path)).get()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Places a configured feature as the engine does: its "type" names the feature to run. */
    @SuppressWarnings("unchecked")
    public static boolean placeFeature(String configuredFeature, Level level, BlockPos origin) throws IOException {
        String type = readData("worldgen/configured_feature/" + configuredFeature + ".json").get("type").getAsString();
        // Only "type" is read and the feature gets no configuration, while Minecraft decodes the
        // "config" field with the feature's codec.
        Feature<NoneFeatureConfiguration> feature = (Feature<NoneFeatureConfiguration>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse(type));
        return feature.place(new FeaturePlaceContext<>(level, origin));
    }
}
