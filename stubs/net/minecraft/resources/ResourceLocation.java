package net.minecraft.resources;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.codec.StreamCodec;

/** Stand-in for the game's ResourceLocation: a namespace and a path, checked as the game checks them. */
public record ResourceLocation(String namespace, String path) {
    public static final Codec<ResourceLocation> CODEC = Codec.of(in -> parse(Codec.STRING.decode(in)),
            id -> new JsonPrimitive(id.toString()));

    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = new StreamCodec<>() {
        public ResourceLocation decode(ByteBuf buf) {
            return parse(buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString());
        }

        public void encode(ByteBuf buf, ResourceLocation id) {
            byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
            // Uses a four-byte int length prefix here; the game's stream codec uses a VarInt
            // length.
            buf.writeInt(bytes.length).writeBytes(bytes);
        }
    };

    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        }
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** "namespace:path", or "path" in the minecraft namespace. */
    public static ResourceLocation parse(String text) {
        int colon = text.indexOf(':');
        // A leading colon gives an empty namespace here; the game uses minecraft then.
        return colon < 0 ? new ResourceLocation("minecraft", text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
