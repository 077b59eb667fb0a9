package net.minecraft.server;

import net.minecraft.commands.Commands;

/** Stand-in for the game's server (not rebuilt): it only prints the commands it is asked to run. */
public class MinecraftServer {
    private final Commands commands = new Commands();

    public Commands getCommands() {
        return commands;
    }
}
