/*
 * Builds the NeoForge common config spec that the IxriRa constructor registers as COMMON, grouped
 * into four sections: river shape, bank zones, fish spawning and biomes. Everything happens in the
 * static initializer, which runs once when the class loads. It pushes each section, defines its
 * values with defaults and allowed ranges, pops it, and assigns SPEC last. This is why every field
 * can be final. Two private validators check each element of the two string lists.
 */
package com.ixrira.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static final ModConfigSpec SPEC;

    /**
     * The core threshold and bank width are measured on the river_line noise scale. The bank's
     * outer edge is their sum, so the defaults give 0.006 + 0.009 = 0.015.
     */
    public static final ModConfigSpec.DoubleValue RIVER_CORE_THRESHOLD;
    public static final ModConfigSpec.DoubleValue BANK_WIDTH;
    public static final ModConfigSpec.DoubleValue RIVER_LINE_AMPLITUDE;
    public static final ModConfigSpec.IntValue RIVER_LINE_FIRST_OCTAVE;
    public static final ModConfigSpec.IntValue RIVER_DEPTH;

    /**
     * Each bank zone pairs a block id string with an upper threshold on the river_bank noise. Zone
     * 6 has no threshold because it takes every value above zone 5's.
     */
    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_1;
    public static final ModConfigSpec.DoubleValue BANK_THRESHOLD_1;

    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_2;
    public static final ModConfigSpec.DoubleValue BANK_THRESHOLD_2;

    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_3;
    public static final ModConfigSpec.DoubleValue BANK_THRESHOLD_3;

    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_4;
    public static final ModConfigSpec.DoubleValue BANK_THRESHOLD_4;

    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_5;
    public static final ModConfigSpec.DoubleValue BANK_THRESHOLD_5;

    public static final ModConfigSpec.ConfigValue<String> BANK_BLOCK_6;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> AFFECTED_BIOMES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FISH_SPAWNS;

    static {
        // Each push starts a named section and each pop closes it. A define placed outside its
        // push/pop pair would land under a different key path in the config file.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment(
                "River core/bank size, measured on the 'ixrira:river_line' noise.",
                "riverCoreThreshold = half-width of the open water channel. Increase for wider rivers.",
                "bankWidth = how far the banks extend past the water on each side (added to riverCoreThreshold).",
                "riverLineAmplitude = amplitude of the underlying river_line noise (default 1.0).",
                "  Lowering this compresses the noise toward zero, so the same thresholds cover a larger",
                "  portion of the noise field -> rivers become more frequent and closer together (smaller, windier).",
                "  Raising it spreads rivers further apart.",
                "riverLineFirstOctave = scale of the river_line noise (default -10).",
                "  More negative = larger, more widely-spaced river curves.",
                "  Less negative (closer to 0) = smaller, more frequent, windier curves",
                "  -- but values above about -7 may break rivers into disconnected blobs.",
                "riverDepth = how many blocks deep the river channel is carved below the surface water layer.",
                "  0 disables depth carving entirely (rivers stay exactly 1 block deep).",
                "  The feature scans for river_water blocks and fills downward through solid terrain.",
                "  Stops early if it hits air or a cave."
        ).push("river_shape");

        // The arguments to defineInRange are key, default, minimum and maximum. An out-of-range
        // value falls outside what the spec accepts.
        RIVER_CORE_THRESHOLD = builder.defineInRange("riverCoreThreshold", 0.006D, 0.0D, 1.0D);
        BANK_WIDTH = builder.defineInRange("bankWidth", 0.009D, 0.0D, 1.0D);
        RIVER_LINE_AMPLITUDE = builder.defineInRange("riverLineAmplitude", 1.0D, 0.05D, 5.0D);
        // This is an integer octave between -16 and -4. The default -10 gives the wide, widely
        // spaced curves described above.
        RIVER_LINE_FIRST_OCTAVE = builder.defineInRange("riverLineFirstOctave", -10, -16, -4);
        // The depth is capped at 32 blocks, and 0 turns depth carving off.
        RIVER_DEPTH = builder.defineInRange("riverDepth", 0, 0, 32);

        builder.pop();

        builder.comment(
                "River bank block zones, based on the 'ixrira:river_bank' noise.",
                "Each zone covers everything up to its threshold; the last block covers everything beyond zone 5's threshold.",
                "Zone 1 is closest to the water, zone 6 is furthest (dry land side)."
        ).push("bank_zones");

        BANK_BLOCK_1 = builder.define("zone1Block", "minecraft:sand");
        // The spec checks each threshold only against its own -1..1 range, so it does not enforce
        // ascending order between zones. The defaults ascend as -0.4, -0.1, 0.2, 0.4, 0.6.
        BANK_THRESHOLD_1 = builder.defineInRange("zone1Threshold", -0.4D, -1.0D, 1.0D);
        BANK_BLOCK_2 = builder.define("zone2Block", "minecraft:gravel");
        BANK_THRESHOLD_2 = builder.defineInRange("zone2Threshold", -0.1D, -1.0D, 1.0D);
        BANK_BLOCK_3 = builder.define("zone3Block", "minecraft:mossy_cobblestone");
        BANK_THRESHOLD_3 = builder.defineInRange("zone3Threshold", 0.2D, -1.0D, 1.0D);
        BANK_BLOCK_4 = builder.define("zone4Block", "minecraft:podzol");
        BANK_THRESHOLD_4 = builder.defineInRange("zone4Threshold", 0.4D, -1.0D, 1.0D);
        BANK_BLOCK_5 = builder.define("zone5Block", "minecraft:cobblestone");
        BANK_THRESHOLD_5 = builder.defineInRange("zone5Threshold", 0.6D, -1.0D, 1.0D);
        BANK_BLOCK_6 = builder.define("zone6Block", "minecraft:grass_block");

        builder.pop();

        builder.comment(
                "Fish (or other water_ambient mobs) to add to river water spawn pools,",
                "via a generated 'neoforge:add_spawns' biome modifier applied to the biomes",
                "listed under affectedBiomes below.",
                "Format: \"entity_id;weight;minCount;maxCount\" (vanilla river salmon: \"minecraft:salmon;5;1;5\").",
                "IxriRa automatically allows any entity registered with",
                "MobCategory.WATER_AMBIENT (vanilla or modded) to spawn in its river water block;",
                "this list controls which of those actually get added to spawn pools and how often."
        ).push("fish_spawning");

        // defineListAllowEmpty accepts an empty list, meaning no spawns are added. Each element
        // must pass validateFishSpawnEntry.
        FISH_SPAWNS = builder.defineListAllowEmpty(
                "fishSpawns",
                List.of("minecraft:salmon;5;1;5"),
                Config::validateFishSpawnEntry
        );

        builder.pop();

        builder.comment(
                "Biomes the river/bank surface rule applies to; any tag in the list makes it the whole overworld.",
                "Accepts biome IDs (e.g. 'minecraft:plains') or tags (e.g. '#minecraft:is_overworld')."
        ).push("biomes");

        // The default is a single overworld tag. Per the comment above, any tag entry makes the
        // rule cover the whole overworld.
        AFFECTED_BIOMES = builder.defineListAllowEmpty(
                "affectedBiomes",
                List.of("#minecraft:is_overworld"),
                Config::validateBiomeEntry
        );

        builder.pop();

        // This must run after the final pop so that every section is closed before the spec is
        // built.
        SPEC = builder.build();
    }

    /**
     * A leading "#" marks a tag, which needs at least one more character. Anything else must
     * contain a colon. Traces: "#" gives false, "#minecraft:is_overworld" gives true,
     * "minecraft:plains" gives true, "plains" gives false, and a non-String gives false.
     */
    private static boolean validateBiomeEntry(Object object) {
        if (object instanceof String string) {
            return string.startsWith("#") ? string.length() > 1 : string.contains(":");
        }
        return false;
    }

    private static boolean validateFishSpawnEntry(Object object) {
        if (!(object instanceof String string)) {
            return false;
        }
        // String.split drops trailing empty pieces, so "minecraft:salmon;5;1;" yields three parts
        // and is rejected. The entity id is not trimmed, but the three numbers are, so
        // "minecraft:salmon; 5; 1; 5" passes.
        String[] parts = string.split(";");
        if (parts.length != 4) {
            return false;
        }
        if (!parts[0].contains(":")) {
            return false;
        }
        try {
            int weight = Integer.parseInt(parts[1].trim());
            int minCount = Integer.parseInt(parts[2].trim());
            int maxCount = Integer.parseInt(parts[3].trim());
            // The weight must be positive, minCount may be zero, and maxCount must be at least
            // minCount. "minecraft:salmon;5;1;5" gives 5 > 0, 1 >= 0 and 5 >= 1, so it is true. A
            // weight of 0 or "3;5;1" as the counts is rejected.
            return weight > 0 && minCount >= 0 && maxCount >= minCount;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
