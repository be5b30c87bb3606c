// Stand-in of the game.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(Consumer<String> output) {
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get().text());
    }
}
