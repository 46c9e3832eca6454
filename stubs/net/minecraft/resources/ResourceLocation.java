// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /**
     * Accepts any text here; Minecraft's parse throws on invalid characters.
     */
    public static ResourceLocation parse(String location) {
        String[] parts = location.split(":", 2);
        return parts.length == 2 ? new ResourceLocation(parts[0], parts[1]) : withDefaultNamespace(location);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
