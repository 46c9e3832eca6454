// Stand-in for NeoForge's FluidType: keeps the description id; the other properties only matter to the engine's physics.
package net.neoforged.neoforge.fluids;

import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.common.SoundAction;

public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public static final class Properties {
        private String descriptionId;

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        /**
         * These setters ignore their argument, unlike NeoForge, where each stores its value in the
         * built FluidType.
         */
        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
        public Properties temperature(int temperature) { return this; }
        public Properties lightLevel(int lightLevel) { return this; }
        public Properties fallDistanceModifier(float fallDistanceModifier) { return this; }
        public Properties canExtinguish(boolean canExtinguish) { return this; }
        public Properties canSwim(boolean canSwim) { return this; }
        public Properties canDrown(boolean canDrown) { return this; }
        public Properties canPushEntity(boolean canPushEntity) { return this; }
        public Properties canConvertToSource(boolean canConvertToSource) { return this; }
        public Properties supportsBoating(boolean supportsBoating) { return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { return this; }
    }
}
