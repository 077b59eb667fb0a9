package net.minecraft.commands;

/** Stand-in for the game's CommandSourceStack: only the permission level a command runs at. */
public record CommandSourceStack(int permission) {
}
