package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/**
 * Stand-in for the game's Commands: builds command nodes, and, as the stand-in server's command
 * runner, prints each command it is asked to run and at which permission level.
 */
public class Commands {
    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static <T> ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        System.out.println("[server] runs '" + command.replaceFirst("^/", "") + "' at permission level "
                + source.permission());
    }
}
