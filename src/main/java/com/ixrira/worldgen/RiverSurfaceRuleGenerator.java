/*
 * Builds the JSON bodies of the IxriRa dynamic pack as UTF-8 bytes, reading Config on every call
 * so each file reflects the current values. One method emits a Lithostitched surface rule that
 * lays river water and bank blocks, sorted by the ixrira:river_line and ixrira:river_bank noises.
 * The other public methods emit the river-line noise parameters, a fish spawn biome modifier, and
 * the configured feature, placed feature and biome modifier that put RiverDepthFeature into
 * worldgen. The private helpers condition, noiseThreshold, blockRule and the Y and depth builders
 * are composed to nest vanilla surface-rule objects.
 */
package com.ixrira.worldgen;

import com.ixrira.IxriRa;
import com.ixrira.config.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Generates the IxriRa data JSON dynamically from current config
 * values.
 */
public class RiverSurfaceRuleGenerator {

    /**
     * Generate and return the full surface-rule JSON as bytes.
     * Uses {@code lithostitched:add_surface_rule} to add the rule to the overworld.
     */
    public static byte[] generateSurfaceRuleJson() {
        // Bank is the outer edge of the bank band. Example: core 0.05 and width 0.1 give bank
        // 0.15, so river_line noise within ±0.05 becomes water, and 0.05 to 0.15 on either side
        // becomes bank.
        double core = Config.RIVER_CORE_THRESHOLD.get();
        double bank = core + Config.BANK_WIDTH.get();

        // build the river condition tree first
        JsonObject innerTree = buildInnerTree(core, bank);

        // wrap in a biome condition of the listed biome ids; biome_is takes no tags, so an empty
        // list or any tag in it skips the biome check and the rule spans the whole overworld.
        List<? extends String> biomes = Config.AFFECTED_BIOMES.get();
        JsonObject surfaceRule;
        if (biomes.isEmpty() || biomes.stream().anyMatch(biome -> biome.startsWith("#"))) {
            surfaceRule = innerTree;
        } else {
            // Ids are copied as given, and a single id still becomes a one-element biome_is array.
            JsonObject biomeCondition = new JsonObject();
            biomeCondition.addProperty("type", "minecraft:biome");
            JsonArray biomeIs = new JsonArray();
            for (String biome : biomes) biomeIs.add(biome);
            biomeCondition.add("biome_is", biomeIs);
            surfaceRule = condition(biomeCondition, innerTree);
        }

        // The rule is added only to the overworld dimension.
        JsonObject root = new JsonObject();
        root.addProperty("type", "lithostitched:add_surface_rule");
        JsonArray levels = new JsonArray();
        levels.add("minecraft:overworld");
        root.add("levels", levels);
        root.add("surface_rule", surfaceRule);
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Generate the river-line noise parameters JSON from config.
     */
    public static byte[] generateRiverLineNoiseJson() {
        // One amplitude gives single-octave noise starting at the configured first octave.
        JsonObject root = new JsonObject();
        root.addProperty("firstOctave", Config.RIVER_LINE_FIRST_OCTAVE.get());
        JsonArray amplitudes = new JsonArray();
        amplitudes.add(Config.RIVER_LINE_AMPLITUDE.get());
        root.add("amplitudes", amplitudes);
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The tree is built from the inside outwards, so the last condition wrapped is the outermost
     * one and is tested first. Everything outside noise ±bank is rejected before the sequence is
     * reached.
     */
    private static JsonObject buildInnerTree(double core, double bank) {
        // outer conditions: above the preliminary surface, on the floor,
        // above Y=62 and not above Y=195
        JsonObject tree = condition(
                noiseThreshold("ixrira:river_line", -bank, bank),
                buildSequence(core, bank)
        );
        tree = condition(notYAbove(195), tree);
        tree = condition(yAbove(62), tree);      // above sea level (Y=62)
        tree = condition(stoneDepthFloor(), tree); // topmost floor block
        tree = condition(abovePreliminarySurface(), tree); // above the preliminary surface
        return tree;
    }

    /**
     * A vanilla sequence uses the first child that yields a block. noise_threshold includes both
     * bounds, so a value of exactly ±core matches the water rule first, because that rule comes
     * first. The two bank ranges cover the negative side and the positive side of the river.
     */
    private static JsonObject buildSequence(double core, double bank) {
        JsonObject seq = new JsonObject();
        seq.addProperty("type", "minecraft:sequence");
        JsonArray seqArr = new JsonArray();
        seqArr.add(condition(noiseThreshold("ixrira:river_line", -core, core),
                blockRule("ixrira:river_water")));
        seqArr.add(condition(noiseThreshold("ixrira:river_line", -bank, -core),
                buildBankSequence()));
        seqArr.add(condition(noiseThreshold("ixrira:river_line", core, bank),
                buildBankSequence()));
        seq.add("sequence", seqArr);
        return seq;
    }

    /**
     * Five thresholds split river_bank noise into six bands, with -100 and 100 serving as open
     * outer ends. Thresholds are expected in ascending order; a band whose min is above its max
     * matches nothing. Example with -0.4, -0.1, 0, 0.1, 0.4: noise 0.05 falls between t3 and t4
     * and gets b4, while exactly 0 gets b3, because b3 is listed first. It is called once for each
     * river side, and both calls read the same config.
     */
    private static JsonObject buildBankSequence() {
        double t1 = Config.BANK_THRESHOLD_1.get();
        double t2 = Config.BANK_THRESHOLD_2.get();
        double t3 = Config.BANK_THRESHOLD_3.get();
        double t4 = Config.BANK_THRESHOLD_4.get();
        double t5 = Config.BANK_THRESHOLD_5.get();

        String b1 = Config.BANK_BLOCK_1.get();
        String b2 = Config.BANK_BLOCK_2.get();
        String b3 = Config.BANK_BLOCK_3.get();
        String b4 = Config.BANK_BLOCK_4.get();
        String b5 = Config.BANK_BLOCK_5.get();
        String b6 = Config.BANK_BLOCK_6.get();

        JsonObject seq = new JsonObject();
        seq.addProperty("type", "minecraft:sequence");
        JsonArray conditions = new JsonArray();
        conditions.add(condition(noiseThreshold("ixrira:river_bank", -100, t1),
                blockRule(b1)));
        conditions.add(condition(noiseThreshold("ixrira:river_bank", t1, t2),
                blockRule(b2)));
        conditions.add(condition(noiseThreshold("ixrira:river_bank", t2, t3),
                blockRule(b3)));
        conditions.add(condition(noiseThreshold("ixrira:river_bank", t3, t4),
                blockRule(b4)));
        conditions.add(condition(noiseThreshold("ixrira:river_bank", t4, t5),
                blockRule(b5)));
        conditions.add(condition(noiseThreshold("ixrira:river_bank", t5, 100),
                blockRule(b6)));
        seq.add("sequence", conditions);
        return seq;
    }

    /**
     * Builds a vanilla condition rule, which runs thenRun only where ifTrue holds.
     */
    private static JsonObject condition(JsonObject ifTrue, JsonObject thenRun) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:condition");
        obj.add("if_true", ifTrue);
        obj.add("then_run", thenRun);
        return obj;
    }

    private static JsonObject noiseThreshold(String noise, double min, double max) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:noise_threshold");
        obj.addProperty("noise", noise);
        obj.addProperty("min_threshold", min);
        obj.addProperty("max_threshold", max);
        return obj;
    }

    /**
     * Only Name is set, so the block's default state is placed.
     */
    private static JsonObject blockRule(String blockId) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:block");
        JsonObject state = new JsonObject();
        state.addProperty("Name", blockId);
        obj.add("result_state", state);
        return obj;
    }

    // ---- condition builders ----

    private static JsonObject abovePreliminarySurface() {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:above_preliminary_surface");
        return obj;
    }

    /**
     * Offset 0, with no surface-depth addition and a secondary range of 0, keeps the match to
     * exactly the first floor block, with no variation from noise.
     */
    private static JsonObject stoneDepthFloor() {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:stone_depth");
        obj.addProperty("offset", 0);
        obj.addProperty("add_surface_depth", false);
        obj.addProperty("secondary_depth_range", 0);
        obj.addProperty("surface_type", "floor");
        return obj;
    }

    /**
     * An absolute anchor with add_stone_depth false and multiplier 0 makes this a plain Y test.
     * Together with notYAbove(195), the rule covers Y from 62 to 194.
     */
    private static JsonObject yAbove(int y) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:y_above");
        JsonObject anchor = new JsonObject();
        anchor.addProperty("absolute", y);
        obj.add("anchor", anchor);
        obj.addProperty("add_stone_depth", false);
        obj.addProperty("surface_depth_multiplier", 0);
        return obj;
    }

    /**
     * Inverts yAbove, so it holds only below the given Y.
     */
    private static JsonObject notYAbove(int y) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "minecraft:not");
        obj.add("invert", yAbove(y));
        return obj;
    }

    // =========================================================================
    // Fish spawn biome modifier — generated dynamically from current config
    // =========================================================================

    public static byte[] generateFishSpawnBiomeModifierJson() {
        // Adds the configured fish spawns to the configured biomes through NeoForge's add_spawns
        // modifier.
        JsonObject root = new JsonObject();
        root.addProperty("type", "neoforge:add_spawns");
        root.add("biomes", biomesElement(Config.AFFECTED_BIOMES.get()));
        JsonArray spawners = new JsonArray();
        // "minecraft:cod;10;2;4" becomes type minecraft:cod with weight 10, minCount 2 and
        // maxCount 4. An entry with fewer than four parts throws ArrayIndexOutOfBoundsException, a
        // non-integer field throws NumberFormatException, and extra parts are ignored.
        for (String entry : Config.FISH_SPAWNS.get()) {
            // Config format: "entity_id;weight;minCount;maxCount"
            String[] parts = entry.split(";");
            spawners.add(spawnerEntry(parts[0].trim(), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim())));
        }
        root.add("spawners", spawners);
        byte[] bytes = root.toString().getBytes(StandardCharsets.UTF_8);
        // The full generated JSON is logged at info level on every call.
        IxriRa.LOGGER.info("IxriRa: generated river_fish_spawns.json = {}", root);
        return bytes;
    }

    /** Builds the "biomes" field for a biome modifier from the config list. */
    private static JsonElement biomesElement(List<? extends String> biomes) {
        // An empty list falls back to the overworld tag. A single entry is passed through, whether
        // it is an id or a tag. Otherwise the first tag in the list replaces the whole list and
        // the other entries are dropped. Unlike the surface rule, a tag here limits the biomes
        // rather than spanning the whole overworld.
        if (biomes.isEmpty()) return new JsonPrimitive("#minecraft:is_overworld");
        if (biomes.size() == 1) return new JsonPrimitive(biomes.get(0));
        // If the list contains a tag (starts with #), use just that tag
        for (String b : biomes) {
            if (b.startsWith("#")) return new JsonPrimitive(b);
        }
        JsonArray array = new JsonArray();
        for (String biome : biomes) array.add(biome);
        return array;
    }

    /**
     * These keys form one spawner entry; type holds the entity id.
     */
    private static JsonObject spawnerEntry(String entityId, int weight, int minCount, int maxCount) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", entityId);
        obj.addProperty("weight", weight);
        obj.addProperty("minCount", minCount);
        obj.addProperty("maxCount", maxCount);
        return obj;
    }

    // =========================================================================
    // River depth feature — generates ConfiguredFeature + PlacedFeature JSON
    // =========================================================================

    public static byte[] generateRiverDepthConfiguredFeatureJson() {
        // The type must equal the id registered in ModFeatures, and the empty config object
        // matches NoneFeatureConfiguration.
        JsonObject root = new JsonObject();
        root.addProperty("type", "ixrira:river_depth");
        root.add("config", new JsonObject());
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * in_square moves the origin randomly within its chunk, and heightmap lifts it to the surface.
     * RiverDepthFeature uses only the origin's chunk, and with no count modifier it is placed once
     * per chunk.
     */
    public static byte[] generateRiverDepthPlacedFeatureJson() {
        JsonObject root = new JsonObject();
        root.addProperty("feature", "ixrira:river_depth");
        JsonArray placement = new JsonArray();
        JsonObject inSquare = new JsonObject();
        inSquare.addProperty("type", "minecraft:in_square");
        placement.add(inSquare);
        JsonObject heightmap = new JsonObject();
        heightmap.addProperty("type", "minecraft:heightmap");
        heightmap.addProperty("heightmap", "MOTION_BLOCKING_NO_LEAVES");
        placement.add(heightmap);
        root.add("placement", placement);
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Generate a NeoForge biome modifier that adds the river depth feature.
     * Uses {@code neoforge:add_features} to inject the placed feature into
     * the given biomes at the top_layer_modification step.
     */
    public static byte[] generateRiverDepthBiomeModifierJson(List<? extends String> biomes) {
        // The caller supplies the biome list, which goes through the same biomesElement rules as
        // the fish modifier. The features field names the placed feature by its single id.
        JsonObject root = new JsonObject();
        root.addProperty("type", "neoforge:add_features");
        root.add("biomes", biomesElement(biomes));
        root.addProperty("features", "ixrira:river_depth");
        root.addProperty("step", "top_layer_modification");
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

}
