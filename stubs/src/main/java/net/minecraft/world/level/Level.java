// Stand-in of the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<ItemEntity> drops = new ArrayList<>();

    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
    }

    public void m_7471_(BlockPos pos, boolean moving) {
        m_7731_(pos, blocks.get(pos).m_60819_().m_76188_(), 3);
    }
}
