// Stand-in for Minecraft's AbstractFish.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Adds no fish behaviour here, unlike Minecraft's AbstractFish.
 */
public abstract class AbstractFish extends Entity {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }
}
