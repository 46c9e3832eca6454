/*
 * Serves an in-memory server-data pack under the mod's namespace. getResource looks the path up in
 * FILES and returns a supplier that runs that file's generator each time it is opened, so a config
 * change shows on the next read without rebuilding the pack. listResources walks the same keys
 * under a folder prefix, and getMetadataSection builds the pack section in code rather than
 * reading a file. Client resources, root resources and any other namespace yield nothing.
 */
package com.ixrira.worldgen;

import com.ixrira.IxriRa;
import com.ixrira.config.Config;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * The generated IxriRa data pack. It holds server data only, under the mod's namespace; each file
 * is generated from the config at the moment it is read, so the current values show.
 */
public class IxriRaPackResources implements PackResources {

    public static final PackLocationInfo LOCATION = new PackLocationInfo("ixrira_generated",
            Component.literal("IxriRa generated river data"), PackSource.BUILT_IN, Optional.empty());

    /**
     * Keys are paths inside the namespace. The TreeMap sorts them, so listResources reports files
     * in path order, and Map.of throws at class load if two keys repeat.
     */
    private static final Map<String, Supplier<byte[]>> FILES = new TreeMap<>(Map.of(
            "lithostitched/worldgen_modifier/river_surface_rule.json", RiverSurfaceRuleGenerator::generateSurfaceRuleJson,
            "worldgen/noise/river_line.json", RiverSurfaceRuleGenerator::generateRiverLineNoiseJson,
            "neoforge/biome_modifier/river_fish_spawns.json", RiverSurfaceRuleGenerator::generateFishSpawnBiomeModifierJson,
            "worldgen/configured_feature/river_depth.json", RiverSurfaceRuleGenerator::generateRiverDepthConfiguredFeatureJson,
            "worldgen/placed_feature/river_depth.json", RiverSurfaceRuleGenerator::generateRiverDepthPlacedFeatureJson,
            "neoforge/biome_modifier/river_depth.json",
            () -> RiverSurfaceRuleGenerator.generateRiverDepthBiomeModifierJson(Config.AFFECTED_BIOMES.get())));

    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        return null;
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        Supplier<byte[]> file = getNamespaces(type).contains(location.getNamespace()) ? FILES.get(location.getPath()) : null;
        // Each open calls file.get() anew, so two opens of one location can give different bytes
        // if the config changed in between.
        return file == null ? null : () -> new ByteArrayInputStream(file.get());
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        if (!getNamespaces(type).contains(namespace)) return;
        for (String file : FILES.keySet()) {
            // The added slash makes the match whole folders only. For example, path "neoforge"
            // matches both biome_modifier files, while a path naming a file itself lists nothing.
            if (file.startsWith(path + "/")) {
                ResourceLocation location = ResourceLocation.fromNamespaceAndPath(namespace, file);
                output.accept(location, getResource(type, location));
            }
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        return type == PackType.SERVER_DATA ? Set.of(IxriRa.MOD_ID) : Set.of();
    }

    @Override
    public <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        // Only the "pack" section is built; any other section name gives null.
        if (!deserializer.getMetadataSectionName().equals("pack")) return null;
        JsonObject pack = new JsonObject();
        pack.addProperty("description", "IxriRa generated river data");
        pack.addProperty("pack_format", 48);
        return deserializer.fromJson(pack);
    }

    @Override
    public PackLocationInfo location() {
        return LOCATION;
    }

    @Override
    public void close() {
    }
}
