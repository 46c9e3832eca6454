// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

/**
 * Bare, unregistered objects with no id, unlike Minecraft's registered sounds.
 */
public class SoundEvents {
    public static final SoundEvent BUCKET_FILL = new SoundEvent();
    public static final SoundEvent BUCKET_EMPTY = new SoundEvent();
}
