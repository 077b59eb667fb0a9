package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/** Stand-in for NeoForge's DeferredRegister: entries that fill the registry when RegisterEvent is posted. */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Registry<T> registry;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public Registry<T> makeRegistry(Consumer<RegistryBuilder<T>> consumer) {
        consumer.accept(new RegistryBuilder<>(key));
        return registry = new Registry<>();
    }

    @SuppressWarnings("unchecked")
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.put(id, supplier);
        // Before registration, get() gives null here, where NeoForge's holder throws.
        return new DeferredHolder<>(id, () -> (I) registry.get(id));
    }

    public void register(IEventBus bus) {
        // Runs on any RegisterEvent here; NeoForge only registers entries on the event for this
        // register's registry key.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, entry) -> registry.register(id, entry.get())));
    }
}
