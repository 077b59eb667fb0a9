package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Stand-in for the game's SimpleJsonResourceReloadListener: reads every namespace/folder/**.json of
 * a resource manager, by id without the extension, and hands them to {@link #apply}.
 */
public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objectMap, ResourceManager resourceManager,
                                  ProfilerFiller profiler);

    /** Reads the JSON files and applies them; a file that is not JSON is logged and left out. */
    public void reload(ResourceManager manager) throws IOException {
        Map<ResourceLocation, JsonElement> objects = new HashMap<>();
        List<Path> namespaces;
        try (Stream<Path> list = Files.list(manager.root)) {
            namespaces = list.toList();
        }
        for (Path namespace : namespaces) {
            Path folder = namespace.resolve(directory);
            if (!Files.isDirectory(folder)) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(folder)) {
                files = walk.filter(file -> file.toString().endsWith(".json")).toList();
            }
            for (Path file : files) {
                String path = folder.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path);
                try (Reader reader = Files.newBufferedReader(file)) {
                    objects.put(id, gson.fromJson(reader, JsonElement.class));
                } catch (JsonParseException e) {
                    LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
                }
            }
        }
        // Reads and applies at once on the calling thread; the game reads in a separate prepare
        // stage.
        apply(objects, manager, ProfilerFiller.EMPTY);
    }
}
