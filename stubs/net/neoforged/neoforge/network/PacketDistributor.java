package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's PacketDistributor: sends a payload to the receiver registered for its type. */
public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.TO_SERVER.get(payload.type().id()).accept(payload);
    }
}
