/*
 * Starts one game through GameLauncher.start, then checks each of the mod's jobs end to end:
 * registration, the river water fluid wiring, the generated pack and its config values, fish spawn
 * placement, the river depth feature, in-water checks and client setup. The nested Rules class
 * checks the config validators and how the biome list and bank zones shape the generated JSON. All
 * tests share one game and one mod container. Each test that depends on config values therefore
 * reads its own file first, since whatever the last read left would otherwise carry over.
 */
package com.ixrira;

import static net.neoforged.fml.loading.GameLauncher.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixrira.config.Config;
import com.ixrira.init.ModBlocks;
import com.ixrira.init.ModFeatures;
import com.ixrira.init.ModFluids;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** One test a job, through the mod as the stand-in launcher starts it, then the rules the jobs rest on. */
class IxriRaTest {
    static final String SURFACE_RULE = "lithostitched/worldgen_modifier/river_surface_rule.json";

    @BeforeAll
    static void startGame() throws IOException {
        // Runs once for the whole class, nested Rules included, so every test shares one game, its
        // registries and the mod container. The name "Tester" is what the client setup test later
        // expects in the log.
        start(Files.createTempDirectory("game"), true, "Tester");
    }

    /** Reads a config file with these contents through the mod's container. */
    static void config(String toml) throws IOException {
        // Every call writes a fresh directory holding only this file. The tests rely on keys left
        // out falling back to their defaults, which is how config("") resets everything.
        Path dir = Files.createTempDirectory("config");
        Files.writeString(dir.resolve("ixrira-common.toml"), toml);
        container.readConfigs(dir);
    }

    static String data(String path) throws IOException {
        return readData(path).toString();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(IxriRa.MOD_ID, path);
    }

    static boolean canSpawn(EntityType<?> type, Level level, int x) {
        // Only x varies between checks; height 64 and z 0 are fixed, and no server level, reason
        // or random is passed.
        return SpawnPlacements.checkSpawnRules(type, level, null, new BlockPos(x, 64, 0), null);
    }

    @Test
    void loadingRegistersTheModsContent() {
        // Each DeferredHolder must resolve to the very object the registry holds under the mod's
        // id, so renaming a registered name breaks this.
        assertSame(ModFluids.RIVER_WATER_SOURCE.get(), BuiltInRegistries.FLUID.get(id("river_water_source")));
        assertSame(ModFluids.RIVER_WATER_FLOWING.get(), BuiltInRegistries.FLUID.get(id("river_water_flowing")));
        assertSame(ModFluids.RIVER_WATER_TYPE.get(), NeoForgeRegistries.FLUID_TYPES.get(id("river_water")));
        assertSame(ModBlocks.RIVER_WATER_BLOCK.get(), BuiltInRegistries.BLOCK.get(id("river_water")));
        assertSame(ModFeatures.RIVER_DEPTH.get(), BuiltInRegistries.FEATURE.get(id("river_depth")));
    }

    @Test
    void riverWaterJoinsItsBlockFluidsAndType() {
        BaseFlowingFluid source = ModFluids.RIVER_WATER_SOURCE.get();
        BaseFlowingFluid flowing = ModFluids.RIVER_WATER_FLOWING.get();
        // The liquid block is built from the source fluid, and both fluids share one Properties
        // object, so each must report the same type, source and flowing instance.
        assertSame(source, ModBlocks.RIVER_WATER_BLOCK.get().fluid);
        for (BaseFlowingFluid fluid : List.of(source, flowing)) {
            assertSame(ModFluids.RIVER_WATER_TYPE.get(), fluid.getFluidType());
            assertSame(source, fluid.getSource());
            assertSame(flowing, fluid.getFlowing());
        }
        assertEquals("block.ixrira.river_water", ModFluids.RIVER_WATER_TYPE.get().getDescriptionId());
    }

    @Test
    void configFileValuesShowInTheGeneratedFiles() throws IOException {
        // The second fish entry lacks its max count, so the whole list fails validation and
        // reverts to the default salmon entry. That is why salmon with weight 5 is expected next,
        // before a valid list is read alone.
        config("[river_shape]\nriverCoreThreshold = 0.25\nbankWidth = 2.0\nriverLineFirstOctave = -7\n"
                + "[fish_spawning]\nfishSpawns = [\"minecraft:cod;2;1;3\", \"minecraft:cod;2;1\"]\n");
        assertTrue(data(SURFACE_RULE).contains("\"min_threshold\":-0.259,\"max_threshold\":0.259"));
        assertTrue(data("worldgen/noise/river_line.json").contains("\"firstOctave\":-7"));
        assertTrue(data("neoforge/biome_modifier/river_fish_spawns.json").contains("[{\"type\":\"minecraft:salmon\",\"weight\":5,"));
        config("[fish_spawning]\nfishSpawns = [\"minecraft:cod;2;1;3\"]\n");
        // A valid entry "minecraft:cod;2;1;3" maps to type, weight, minCount and maxCount in that
        // order.
        assertTrue(data("neoforge/biome_modifier/river_fish_spawns.json").contains("[{\"type\":\"minecraft:cod\",\"weight\":2,\"minCount\":1,\"maxCount\":3}]"));
    }

    @Test
    void serverDataGetsOneRequiredTopPackServingSixFiles() throws IOException {
        // An empty file restores every default, such as the river line noise's firstOctave of -10
        // checked below.
        config("");
        // The pack supplies server data only, so the client-resource search must find no pack at
        // all.
        assertTrue(findPacks(PackType.CLIENT_RESOURCES).isEmpty());
        List<Pack> packs = findPacks(PackType.SERVER_DATA);
        assertEquals(1, packs.size());
        assertTrue(packs.get(0).isRequired());
        assertEquals(Pack.Position.TOP, packs.get(0).getDefaultPosition());
        List<String> files = new ArrayList<>();
        try (PackResources resources = packs.get(0).open()) {
            // listResources matches a folder plus a slash, so each of the three top folders is
            // walked in turn to collect all six paths.
            for (String folder : List.of("lithostitched", "neoforge", "worldgen")) {
                resources.listResources(PackType.SERVER_DATA, IxriRa.MOD_ID, folder, (location, file) -> files.add(location.getPath()));
            }
        }
        Map<String, String> expected = Map.of(SURFACE_RULE, "lithostitched:add_surface_rule",
                "worldgen/noise/river_line.json", "\"firstOctave\":-10",
                "neoforge/biome_modifier/river_fish_spawns.json", "neoforge:add_spawns",
                "worldgen/configured_feature/river_depth.json", "{\"type\":\"ixrira:river_depth\"",
                "worldgen/placed_feature/river_depth.json", "{\"feature\":\"ixrira:river_depth\"",
                "neoforge/biome_modifier/river_depth.json", "neoforge:add_features");
        // Compared as sorted sets, so listing order and Map.of iteration order don't matter; a
        // missing or extra file fails here.
        assertEquals(new TreeSet<>(expected.keySet()), new TreeSet<>(files));
        for (Map.Entry<String, String> file : expected.entrySet()) {
            // The key is passed as the message, so a failure names the file whose content is
            // wrong.
            assertTrue(data(file.getKey()).contains(file.getValue()), file.getKey());
        }
    }

    @Test
    void waterAmbientTypesMayAlsoSpawnInRiverWater() {
        Level level = riverStrip(0, 0);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.WATER.defaultBlockState(), 3);
        EntityType<?> salmon = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace("salmon"));
        // Salmon must be allowed in the river water at x 0 and the vanilla water at x 1, and
        // refused at x 2.
        assertTrue(canSpawn(salmon, level, 0) && canSpawn(salmon, level, 1));
        assertFalse(canSpawn(salmon, level, 2));

        // A water-ambient type registered after startup, with no placement of its own. Posting the
        // event again must give it IN_WATER, while a pig, in another category, must get no
        // placement data.
        EntityType<Salmon> unplaced = new EntityType<>(MobCategory.WATER_AMBIENT);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("test", "minnow"), unplaced);
        modBus.post(new RegisterSpawnPlacementsEvent());
        assertSame(SpawnPlacementTypes.IN_WATER, SpawnPlacements.DATA_BY_TYPE.get(unplaced).placement());
        assertTrue(canSpawn(unplaced, level, 0));
        assertFalse(canSpawn(unplaced, level, 1));
        assertNull(SpawnPlacements.DATA_BY_TYPE.get(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace("pig"))));
    }

    @Test
    void riverDepthDeepensTheBedTowardTheMiddleAndStopsAtAir() throws IOException {
        config("[river_shape]\nriverDepth = 3\n");
        Level level = riverStrip(4, 10);
        // Air one block under the surface in the middle column x 7 must stop the deepening there.
        // That column keeps depth 1 while its neighbours x 6 and x 8 reach 2.
        level.setBlock(new BlockPos(7, 62, 8), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(placeFeature("river_depth", level, new BlockPos(3, 70, 3)));
        int[] depths = new int[7];
        for (int x = 4; x <= 10; x++) {
            // Counts river water blocks straight down from y 63 at z 8 until the first other
            // block.
            for (int y = 63; level.getBlockState(new BlockPos(x, y, 8)).is(ModBlocks.RIVER_WATER_BLOCK.get()); y--) {
                depths[x - 4]++;
            }
        }
        assertArrayEquals(new int[] {1, 1, 2, 1, 2, 1, 1}, depths);
        config("");
        // With the defaults back, the feature must report that it placed nothing on a fresh strip.
        assertFalse(placeFeature("river_depth", riverStrip(4, 10), new BlockPos(3, 70, 3)));
    }

    @Test
    void entitiesAndFishAtRiverWaterAreInWater() {
        Level level = riverStrip(4, 10);
        // The plain entity and the fish are both checked, so river water must count as water for
        // any entity, not only for fish.
        for (Entity entity : List.of(new Entity(null, level), new Salmon(null, level))) {
            for (int y = 63; y <= 65; y++) {
                entity.setPos(5, y, 5);
                assertTrue(entity.isInWater());
            }
            entity.setPos(14, 64, 5);
            assertFalse(entity.isInWater());
        }
    }

    @Test
    void clientGetsTheConfigScreenAndLogsTheUserName() {
        assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
        // System.err is swapped only for the event and restored in finally, so a failing handler
        // cannot leave later tests writing into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            modBus.post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("MINECRAFT NAME >> Tester"));
    }

    @Nested
    class Rules {
        @Test
        void fishSpawnAndBiomeEntriesFollowTheirValidators() throws IOException {
            // Each entry breaks one rule: an empty max count, no namespace, a weight that isn't a
            // number, weight 0, a negative min, or a min above its max (4 over 2). Any one of
            // these makes the list revert to its default.
            for (String bad : List.of("minecraft:cod;5;1;", "cod;5;1;2", "minecraft:cod;x;1;2", "minecraft:cod;0;1;2",
                    "minecraft:cod;5;-1;2", "minecraft:cod;5;4;2")) {
                config("fish_spawning.fishSpawns = [\"" + bad + "\"]\n");
                assertEquals(List.of("minecraft:salmon;5;1;5"), Config.FISH_SPAWNS.get(), bad);
            }
            // "plains" has no namespace and "#" is a tag with no id; either makes the list revert
            // to the overworld tag.
            for (String bad : List.of("plains", "#")) {
                config("biomes.affectedBiomes = [\"" + bad + "\"]\n");
                assertEquals(List.of("#minecraft:is_overworld"), Config.AFFECTED_BIOMES.get(), bad);
            }
            // Spaces around the weight pass, and so do min and max counts of 0, unlike a weight of
            // 0.
            config("fish_spawning.fishSpawns = [\"minecraft:cod; 5 ;0;0\"]\nbiomes.affectedBiomes = [\"minecraft:plains\", \"#c:is_river\"]\n");
            assertEquals(List.of("minecraft:cod; 5 ;0;0"), Config.FISH_SPAWNS.get());
            assertEquals(List.of("minecraft:plains", "#c:is_river"), Config.AFFECTED_BIOMES.get());
        }

        @Test
        void biomeListShapesTheSurfaceRuleWrapperAndTheModifiersBiomes() throws IOException {
            // Maps each biome list to the biomes value expected in the depth modifier. An empty
            // list gives the overworld tag. A list holding any tag is expected to reduce to its
            // first tag, so plains, #c:is_river and #c:is_forest give #c:is_river. Plain ids stay
            // a single string, or a JSON array when there are several.
            Map<String, String> biomesByList = Map.of("[]", "\"#minecraft:is_overworld\"",
                    "[\"#minecraft:is_overworld\"]", "\"#minecraft:is_overworld\"",
                    "[\"minecraft:plains\"]", "\"minecraft:plains\"",
                    "[\"minecraft:plains\", \"#c:is_river\", \"#c:is_forest\"]", "\"#c:is_river\"",
                    "[\"minecraft:plains\", \"minecraft:forest\"]", "[\"minecraft:plains\",\"minecraft:forest\"]");
            for (Map.Entry<String, String> list : biomesByList.entrySet()) {
                config("biomes.affectedBiomes = " + list.getKey() + "\n");
                // The surface rule gets a minecraft:biome wrapper only when the expected biomes
                // hold no tag, and the key, with its spaces removed, must then appear as its
                // biome_is list.
                boolean wrapped = !list.getValue().contains("#");
                assertEquals(wrapped, data(SURFACE_RULE).contains("{\"type\":\"minecraft:biome\",\"biome_is\":" + list.getKey().replace(" ", "") + "}"), list.getKey());
                assertTrue(data("neoforge/biome_modifier/river_depth.json").contains("\"biomes\":" + list.getValue()), list.getKey());
            }
        }

        @Test
        void bankBandsFollowTheZoneThresholdsAndBlocks() throws IOException {
            // Each band runs from the previous zone's threshold up to its own, the first from
            // -100.0 and the last to 100.0. For example, zone 1 ends at the -0.5 set here, and
            // zone 2 runs from -0.5 to -0.1. The -0.1 bound and zone 1's sand are values this file
            // does not set.
            config("[bank_zones]\nzone1Threshold = -0.5\nzone2Block = \"minecraft:dirt\"\nzone5Threshold = 0.7\nzone6Block = \"minecraft:moss_block\"\n");
            String rule = data(SURFACE_RULE);
            for (String band : List.of("-100.0,-0.5,sand", "-0.5,-0.1,dirt", "0.7,100.0,moss_block")) {
                String[] parts = band.split(",");
                assertTrue(rule.contains("\"min_threshold\":" + parts[0] + ",\"max_threshold\":" + parts[1]
                        + "},\"then_run\":{\"type\":\"minecraft:block\",\"result_state\":{\"Name\":\"minecraft:" + parts[2] + "\""), band);
            }
        }
    }
}
