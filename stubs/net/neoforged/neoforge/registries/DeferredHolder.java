package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for NeoForge's DeferredHolder: an entry's id, and its value once registered. */
public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private final Supplier<T> value;

    public DeferredHolder(ResourceLocation id, Supplier<T> value) {
        this.id = id;
        this.value = value;
    }

    public T get() {
        return value.get();
    }

    public ResourceLocation getId() {
        return id;
    }
}
