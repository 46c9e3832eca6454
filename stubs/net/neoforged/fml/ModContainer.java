// Stand-in for FML's ModContainer: a mod's configs, read from <config dir>/<modid>-<type>.toml, and its extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Path configDir;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, IExtensionPoint> extensionPoints = new HashMap<>();

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.put(type, spec);
        readConfigs(configDir);
    }

    /** Reads every registered config from its file in the given folder; a missing file gives the defaults. */
    public void readConfigs(Path configDir) {
        configs.forEach((type, spec) -> spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")));
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }
}
