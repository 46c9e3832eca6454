// Stand-in for Minecraft's RandomSource: only the type is used here.
package net.minecraft.util;

public interface RandomSource {
}
