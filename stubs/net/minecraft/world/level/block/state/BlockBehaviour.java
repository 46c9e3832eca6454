// Stand-in for Minecraft's BlockBehaviour: block properties, here only whether it has collision.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean hasCollision = true;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Copies only collision here, while Minecraft copies every property of the block.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasCollision = block.properties.hasCollision;
            return copy;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }
    }
}
