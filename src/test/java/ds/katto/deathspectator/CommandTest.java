/*
 * Runs the deathspectator commands end to end against the stub server classes. The constructor
 * registers Command on a fresh event bus and posts a registration event, which fills the
 * dispatcher. run executes one line at a chosen permission level and returns the text of the
 * newest reply. JUnit builds a new instance for each test, so every test starts with a new level
 * whose flags are all off and not dirty. The tests check reply text and colour, which flag
 * changes, whether the data is marked dirty, and that the flags survive a save and load.
 */
package ds.katto.deathspectator;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import ds.katto.deathspectator.DeathspectatorVariables.MapVariables;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CommandTest {
    final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    final List<Component> replies = new ArrayList<>();
    final ServerLevel level = new ServerLevel();
    final MapVariables vars = MapVariables.get(level);

    CommandTest() {
        IEventBus bus = BusBuilder.builder().build();
        bus.register(Command.class);
        bus.post(new RegisterCommandsEvent(dispatcher));
    }

    String run(String command, int permissionLevel) throws CommandSyntaxException {
        // Every successful command must return 1; replies keeps all messages sent, so the last one
        // belongs to this command.
        assertEquals(1, dispatcher.execute(command, new CommandSourceStack(level, permissionLevel, replies::add)));
        return replies.get(replies.size() - 1).getString();
    }

    static List<Boolean> flags(MapVariables vars) {
        return List.of(vars.deathSpectatorEnabled, vars.deathSpectatorMessage, vars.deathSpectatorDrop);
    }

    @ParameterizedTest
    @CsvSource({"deathspectator, Death Spectator, is, 0", "deathspectator message, Death message, are, 1",
            "deathspectator drop, Items dropping, is, 2"})
    void onAndOffSetOnlyTheirFlagUnlessRefusedOrAlreadySet(String command, String name, String verb, int flag)
            throws Exception {
        // The test expects level 3 to be refused; the stub dispatcher then finds no matching child
        // and throws, and no reply is sent.
        assertThrows(CommandSyntaxException.class, () -> run(command + " on", 3));
        assertEquals(name + " " + verb + " already set to off.", run(command + " off", 4));
        // Index 0 is the "already set to off" reply, because the refused call sent nothing; it
        // must be red.
        assertEquals(0xFF5555, replies.get(0).getStyle().getColor().getValue());
        // A command that changes nothing must not mark the data dirty.
        assertFalse(vars.isDirty());
        assertEquals(name + " set to on.", run(command + " on", 4));
        assertTrue(vars.isDirty());
        // For example flag 1 gives [false, true, false].
        List<Boolean> onlyThisFlag = List.of(flag == 0, flag == 1, flag == 2);
        assertEquals(onlyThisFlag, flags(vars));
        // The null provider works because neither save nor load reads it.
        assertEquals(onlyThisFlag, flags(MapVariables.load(vars.save(new CompoundTag(), null), null)));
        assertEquals(name + " " + verb + " already set to on.", run(command + " on", 4));
        assertEquals(onlyThisFlag, flags(vars));
        assertEquals(name + " set to off.", run(command + " off", 4));
        assertEquals(List.of(false, false, false), flags(vars));
    }

    @Test
    void statusShowsEachFlagInGreenOrRedAndWritesNothing() throws Exception {
        // Set directly, without syncData, so the data stays clean and the status command alone
        // must keep it clean.
        vars.deathSpectatorMessage = true;
        vars.deathSpectatorDrop = true;
        assertEquals("Death Spectator Status:\n-------------------------\nDeath Spectator: off\n"
                + "Death Message: on\nItems Drop: on\n-------------------------", run("deathspectator status", 4));
        int[] colors = {0xFF5555, 0x55FF55, 0x55FF55};
        for (int i = 0; i < 3; i++) {
            // Expected layout: siblings 1, 3 and 5 of the reply are the three flag lines, and the
            // first sibling of each holds the coloured on or off word.
            Component onOrOff = replies.get(0).getSiblings().get(1 + 2 * i).getSiblings().get(0);
            assertEquals(colors[i], onOrOff.getStyle().getColor().getValue());
        }
        assertFalse(vars.isDirty());
    }
}
