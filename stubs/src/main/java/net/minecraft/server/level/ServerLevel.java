// Stand-in of the game.
package net.minecraft.server.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ServerLevel extends Level implements LevelAccessor {
    private final RandomSource random = new RandomSource();

    public RandomSource m_213780_() {
        return random;
    }
}
