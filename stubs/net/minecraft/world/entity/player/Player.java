package net.minecraft.world.entity.player;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's Player: the server it plays on, and the messages it is shown, printed. */
public class Player {
    private final MinecraftServer server;

    public Player(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The player's own rights: the stand-in player is no operator, so its commands run at level 0. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(0);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.text());
    }
}
