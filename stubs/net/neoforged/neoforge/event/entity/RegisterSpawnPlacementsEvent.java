// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: merges into or replaces an entity type's spawn placement.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {

    /** OR merges the predicate into the existing placement, keeping its type and heightmap where null is given. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data existing = SpawnPlacements.DATA_BY_TYPE.get(entityType);
        if (operation == Operation.REPLACE) {
            SpawnPlacements.register(entityType, placementType, heightmap, predicate);
            return;
        }
        if (existing == null) {
            throw new IllegalStateException("No spawn placement to merge into for " + entityType);
        }
        SpawnPlacements.SpawnPredicate<T> old = (SpawnPlacements.SpawnPredicate<T>) existing.predicate();
        SpawnPlacements.register(entityType,
                placementType != null ? placementType : existing.placement(),
                heightmap != null ? heightmap : existing.heightmap(),
                (type, level, spawnType, pos, random) -> old.test(type, level, spawnType, pos, random) || predicate.test(type, level, spawnType, pos, random));
    }

    /**
     * Lacks the AND operation that NeoForge's enum also offers, which keeps a spawn only where
     * both predicates pass.
     */
    public enum Operation {
        OR, REPLACE
    }
}
