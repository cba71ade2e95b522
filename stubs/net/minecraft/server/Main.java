// Stand-in for the NeoForge server: loads the mod on a real bus and runs typed commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import ds.katto.deathspectator.Command;
import java.util.Scanner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Main {
    /**
     * Unlike Minecraft's server Main, this only builds the command tree and runs lines from
     * standard input against one fixed source.
     */
    public static void main(String[] args) {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus bus = BusBuilder.builder().build();
        bus.register(Command.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        bus.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack(new ServerLevel(),
                args.length > 0 ? Integer.parseInt(args[0]) : Commands.LEVEL_OWNERS, message -> System.out.println(message.getString()));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
