package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Stand-in for NeoForge's RegistryBuilder: names the registry to make. */
public record RegistryBuilder<T>(ResourceKey<? extends Registry<T>> key) {
}
