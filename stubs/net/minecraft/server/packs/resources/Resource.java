package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for the game's Resource: a file. */
public record Resource(Path file) {
    public InputStream open() throws IOException {
        return Files.newInputStream(file);
    }
}
