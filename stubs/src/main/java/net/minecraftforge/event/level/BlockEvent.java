// Stand-in of the loader.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent {
    public static class BreakEvent extends Event {
        private final LevelAccessor level;
        private final BlockPos pos;
        private final BlockState state;

        /**
         * No player, unlike Forge, whose BreakEvent carries the breaking player.
         */
        public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state) {
            this.level = level;
            this.pos = pos;
            this.state = state;
        }

        public LevelAccessor getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return pos;
        }

        public BlockState getState() {
            return state;
        }
    }

    /**
     * Not cancelable here, unlike Forge's.
     */
    public record EntityPlaceEvent(LevelAccessor getLevel, BlockPos getPos, BlockState getState, LivingEntity getEntity) {
    }
}
