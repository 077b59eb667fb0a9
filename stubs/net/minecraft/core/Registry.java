package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's Registry: entries by name, and the codec that writes an entry as its name. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        // A duplicate id silently replaces the earlier entry in this stub, unlike the game's
        // registry, which rejects a duplicate key.
        entries.put(id, value);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Codec<T> byNameCodec() {
        return Codec.of(in -> {
            ResourceLocation id = ResourceLocation.CODEC.decode(in);
            if (!entries.containsKey(id)) throw new IllegalArgumentException("Unknown registry key: " + id);
            return entries.get(id);
        }, value -> entries.entrySet().stream().filter(e -> e.getValue() == value).findFirst()
                .map(e -> ResourceLocation.CODEC.encode(e.getKey()))
                .orElseThrow(() -> new IllegalArgumentException("Unregistered: " + value)));
    }
}
