package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge's IPayloadContext: the sending player; the stand-in server runs work at once. */
public record IPayloadContext(Player player) {
    public void enqueueWork(Runnable task) {
        task.run();
    }
}
