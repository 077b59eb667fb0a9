package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's ResourceManager: one folder, holding each resource as namespace/path. */
public class ResourceManager {
    final Path root;

    public ResourceManager(Path root) {
        this.root = root;
    }

    public Optional<Resource> getResource(ResourceLocation id) {
        Path file = root.resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }
}
