/*
 * Makes fish count as in water while standing in or next to the mod's river water block. The mixin
 * targets Entity because fish inherit isInWater from it, and it returns early for every non-fish
 * entity.
 */
package com.ixrira.mixin;

import com.ixrira.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class AbstractFishMixin {

    /**
     * This runs at each return of isInWater; cancellable is required so setReturnValue can replace
     * the result.
     */
    @Inject(method = "isInWater", at = @At("RETURN"), cancellable = true)
    private void onIsInWater(CallbackInfoReturnable<Boolean> cir) {
        // A vanilla true result is kept as it is, so the hook can only turn false into true.
        if (cir.getReturnValue()) return;

        // The cast goes through Object because the mixin class is not statically an Entity.
        Entity self = (Entity) (Object) this;
        if (!(self instanceof AbstractFish)) return;

        Level level = self.level();
        BlockPos pos = self.blockPosition();

        // Looking at the feet block and the blocks above and below still catches a fish that
        // straddles a block boundary.
        if (level.getBlockState(pos).is(ModBlocks.RIVER_WATER_BLOCK.get())
                || level.getBlockState(pos.above()).is(ModBlocks.RIVER_WATER_BLOCK.get())
                || level.getBlockState(pos.below()).is(ModBlocks.RIVER_WATER_BLOCK.get())) {
            cir.setReturnValue(true);
        }
    }
}
