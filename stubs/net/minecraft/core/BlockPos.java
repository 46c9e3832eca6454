// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos above() {
        return new BlockPos(getX, getY + 1, getZ);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int distance) {
        return new BlockPos(getX, getY - distance, getZ);
    }

    /**
     * Moves only horizontally; Minecraft's also steps UP and DOWN.
     */
    public BlockPos relative(Direction direction) {
        return new BlockPos(getX + direction.getStepX(), getY, getZ + direction.getStepZ());
    }
}
