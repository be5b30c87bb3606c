// Stand-in of the game's command library.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
