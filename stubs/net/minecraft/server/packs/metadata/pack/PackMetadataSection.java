// Stand-in for Minecraft's PackMetadataSection: the "pack" section and its description.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public record PackMetadataSection(Component description) {
    public static final MetadataSectionSerializer<PackMetadataSection> TYPE = new MetadataSectionSerializer<>() {
        @Override
        public String getMetadataSectionName() {
            return "pack";
        }

        @Override
        public PackMetadataSection fromJson(JsonObject json) {
            // Reads the description only as a plain string, while Minecraft also accepts text
            // components and reads pack_format.
            return new PackMetadataSection(Component.literal(json.get("description").getAsString()));
        }
    };
}
