// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    private final Level level;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(Level level, int permissionLevel, Consumer<Component> output) {
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Level getUnsidedLevel() {
        return level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here; Minecraft also broadcasts the message to operators when it
        // is true.
        output.accept(message.get());
    }
}
