package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Stand-in for NeoForge's PayloadRegistrar: a payload sent to the server is written with its stream
 * codec, read back, and handed to its handler with the client's player, the player on the stand-in server.
 */
public class PayloadRegistrar {
    /** The server's receivers, by payload type. */
    public static final Map<ResourceLocation, Consumer<CustomPacketPayload>> TO_SERVER = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), payload -> {
            ByteBuf buf = Unpooled.buffer();
            codec.encode(buf, (T) payload);
            // The player here is the client's own, not the sending server player NeoForge gives.
            handler.handle(codec.decode(buf), new IPayloadContext(Minecraft.getInstance().player));
        });
        return this;
    }

    public interface IPayloadHandler<T> {
        void handle(T payload, IPayloadContext context);
    }
}
