// Stand-in of the game.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos m_7949_() {
        return new BlockPos(x, y, z);
    }
}
