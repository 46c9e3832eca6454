// Stand-in for Minecraft's SpawnPlacementType: only its identity is used here.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
