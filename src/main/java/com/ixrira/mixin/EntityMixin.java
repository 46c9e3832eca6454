/*
 * Injects into Entity's water check at its return and overrides a false result with true when the
 * mod's river water block lies vertically next to the entity.
 */
package com.ixrira.mixin;

import com.ixrira.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * Shadowed Entity field that supplies the world the block lookups read.
     */
    @Shadow public Level level;

    // Also count river water at, above or below the entity's position as water
    @Inject(method = "isInWater", at = @At("RETURN"), cancellable = true)
    private void onIsInWater(CallbackInfoReturnable<Boolean> cir) {
        // A true result is kept as is, which skips the three block lookups.
        if (!cir.getReturnValue()) {
            // Casting through Object lets the mixin treat itself as the target Entity.
            Entity self = (Entity)(Object)this;
            BlockPos pos = self.blockPosition();
            
            if (level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get()) ||
                level.getBlockState(pos.above()).is(ModBlocks.RIVER_WATER_BLOCK.get()) ||
                level.getBlockState(pos.below()).is(ModBlocks.RIVER_WATER_BLOCK.get())) {
                cir.setReturnValue(true);
            }
        }
    }
}
