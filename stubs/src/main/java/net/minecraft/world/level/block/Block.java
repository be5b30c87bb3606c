// Stand-in of the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Block {
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        level.drops.add(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack));
    }
}
