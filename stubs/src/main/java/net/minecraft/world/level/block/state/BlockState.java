// Stand-in of the game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record BlockState(Item item) {
    public FluidState m_60819_() {
        return new FluidState();
    }

    public static class FluidState {
        public BlockState m_76188_() {
            return new BlockState(Items.f_41852_);
        }
    }
}
