/*
 * Defines an operator-only /deathspectator command that reads and changes three boolean flags kept
 * in DeathspectatorVariables.MapVariables for the command source's level: the spectator feature,
 * the death message and item dropping. Each on/off subcommand goes to a setter that compares the
 * requested value with the stored one. If they match, the setter sends a red notice; otherwise it
 * writes the flag and then calls syncData. The status subcommand only reads the three flags and
 * sends a coloured summary. Every handler returns 1, whether or not anything changed.
 */
package ds.katto.deathspectator;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "deathspectator")
public class Command {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires check sits on the root literal, so it gates every subcommand below it;
        // LEVEL_OWNERS is the highest vanilla permission level. Each executes lambda passes the
        // source's level as the LevelAccessor that the handlers use to look up MapVariables. The
        // root has only literal children, so a bare /deathspectator with no subcommand has no
        // executor.
        dispatcher.register(Commands
            .literal("deathspectator").requires(source -> source.hasPermission(Commands.LEVEL_OWNERS)).then(Commands.literal("on")
                .executes(
                        context -> setDeathSpectator((CommandSourceStack) context.getSource(), true,
                                ((CommandSourceStack) context.getSource()).getUnsidedLevel())))
                .then(Commands.literal("off").executes(
                        context -> setDeathSpectator((CommandSourceStack) context.getSource(), false,
                                ((CommandSourceStack) context.getSource()).getUnsidedLevel())))
                .then(Commands.literal("message").then(Commands.literal("on")
                        .executes(
                                context -> setMessage((CommandSourceStack) context.getSource(), true,
                                        ((CommandSourceStack) context.getSource()).getUnsidedLevel())))
                        .then(Commands.literal("off").executes(
                                context -> setMessage((CommandSourceStack) context.getSource(), false,
                                        ((CommandSourceStack) context.getSource()).getUnsidedLevel()))))
                .then(Commands.literal("drop").then(Commands.literal("on")
                        .executes(
                                context -> setDrop((CommandSourceStack) context.getSource(), true,
                                        ((CommandSourceStack) context.getSource()).getUnsidedLevel())))
                        .then(Commands.literal("off").executes(
                                context -> setDrop((CommandSourceStack) context.getSource(), false,
                                        ((CommandSourceStack) context.getSource()).getUnsidedLevel()))))
                .then(Commands.literal("status").executes(
                        context -> showStatus((CommandSourceStack) context.getSource(),
                                ((CommandSourceStack) context.getSource()).getUnsidedLevel()))));
    }

    /**
     * Handles /deathspectator on and off. A request that matches the stored flag changes nothing
     * and returns early, so syncData is called only when the value really changes.
     */
    private static int setDeathSpectator(CommandSourceStack source, boolean value, LevelAccessor worldvars) {
        if (value == DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorEnabled) {
            Component message = Component
                    .literal(value ? "Death Spectator is already set to on." : "Death Spectator is already set to off.")
                    .withStyle(style -> style.withColor(TextColor.fromRgb(0xFF5555)));
            // The "already set" notice is sent through sendSuccess in red rather than as a
            // failure. The true argument also broadcasts it to other operators, and the caller
            // still receives 1, so it cannot tell a no-op from a change.
            source.sendSuccess(() -> message, true);
            return 1;
        }
        // The flag is assigned before syncData is called, so whatever syncData propagates already
        // holds the new value; reversing the two calls would sync the old state.
        DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorEnabled = value;
        DeathspectatorVariables.MapVariables.get(worldvars).syncData(worldvars);
        Component successMessage = Component
                .literal(value ? "Death Spectator set to on." : "Death Spectator set to off.");
        source.sendSuccess(() -> successMessage, true);
        return 1;
    }

    /**
     * Follows the same compare, write, then sync steps as setDeathSpectator, applied to the
     * deathSpectatorMessage flag.
     */
    private static int setMessage(CommandSourceStack source, boolean value, LevelAccessor worldvars) {
        if (value == DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorMessage) {
            Component message = Component
                    .literal(value ? "Death message are already set to on." : "Death message are already set to off.")
                    .withStyle(style -> style.withColor(TextColor.fromRgb(0xFF5555)));
            source.sendSuccess(() -> message, true);
            return 1;
        }
        DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorMessage = value;
        DeathspectatorVariables.MapVariables.get(worldvars).syncData(worldvars);
        Component successMessage = Component
                .literal(value ? "Death message set to on." : "Death message set to off.");
        source.sendSuccess(() -> successMessage, true);
        return 1;
    }

    /**
     * Follows the same steps again, for the deathSpectatorDrop flag.
     */
    private static int setDrop(CommandSourceStack source, boolean value, LevelAccessor worldvars) {
        if (value == DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorDrop) {
            Component message = Component
                    .literal(value ? "Items dropping is already set to on." : "Items dropping is already set to off.")
                    .withStyle(style -> style.withColor(TextColor.fromRgb(0xFF5555)));
            source.sendSuccess(() -> message, true);
            return 1;
        }
        DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorDrop = value;
        DeathspectatorVariables.MapVariables.get(worldvars).syncData(worldvars);
        Component successMessage = Component
                .literal(value ? "Items dropping set to on." : "Items dropping set to off.");
        source.sendSuccess(() -> successMessage, true);
        return 1;
    }

    /**
     * Each status line is a label followed by a separate "on" or "off" child component. The child
     * is coloured green (0x55FF55) when the flag is true and red (0xFF5555) when it is false. For
     * example, a false drop flag yields "Items Drop: " followed by a red "off". The flags are read
     * with fresh MapVariables.get calls, once for the text and once for the colour.
     */
    private static int showStatus(CommandSourceStack source, LevelAccessor worldvars) {
        Component deathSpectatorStatus = Component.literal("Death Spectator: ")
                .append(Component
                        .literal(DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorEnabled ? "on"
                                : "off")
                        .withStyle(style -> style.withColor(
                                DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorEnabled
                                        ? TextColor.fromRgb(0x55FF55)
                                        : TextColor.fromRgb(0xFF5555))));
        Component messageStatus = Component.literal("Death Message: ")
                .append(Component
                        .literal(DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorMessage ? "on"
                                : "off")
                        .withStyle(style -> style.withColor(
                                DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorMessage
                                        ? TextColor.fromRgb(0x55FF55)
                                        : TextColor.fromRgb(0xFF5555))));
        Component dropStatus = Component.literal("Items Drop: ")
                .append(Component
                        .literal(DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorDrop ? "on"
                                : "off")
                        .withStyle(style -> style.withColor(
                                DeathspectatorVariables.MapVariables.get(worldvars).deathSpectatorDrop
                                        ? TextColor.fromRgb(0x55FF55)
                                        : TextColor.fromRgb(0xFF5555))));
        // The white style is set on the header component, so appended children inherit it. The
        // labels and separator lines therefore render white, while each on/off part keeps its own
        // colour.
        Component statusMessage = Component.literal("Death Spectator Status:")
                .withStyle(style -> style.withColor(TextColor.fromRgb(0xFFFFFF)))
                .append("\n-------------------------\n").append(deathSpectatorStatus).append("\n")
                .append(messageStatus).append("\n")
                .append(dropStatus).append("\n-------------------------");
        // All four lines go out as one chat message, split by the embedded newlines, and are
        // broadcast to operators like the setters' feedback.
        source.sendSuccess(() -> statusMessage, true);
        return 1;
    }
}
