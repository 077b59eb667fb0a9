package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Specialized reload listener that scans the 'elements' directory
 * to register reusable UI components.
 */
public class ElementLoader extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    /**
     * Initializes reading the "elements" folder for reusable assets.
     */
    public ElementLoader() {
        // Reads JSON from each namespace's "elements" folder. Map keys are the file paths without
        // the folder and the ".json" suffix.
        super(GSON, "elements");
    }

    /**
     * Processes and registers UI components into the global UiRegistry.
     * @param objectMap The parsed JSON data for the elements.
     * @param resourceManager The active manager handling the current resource reload.
     * @param profiler The profiler used for tracking reload performance.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objectMap, @NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
        // Clearing first makes files removed since the last reload drop out. Readers can briefly
        // see an empty map before the refill.
        UiRegistry.ELEMENTS.clear();
        objectMap.forEach((location, json) -> {
            // resultOrPartial logs the error but can still yield a partial element, which is then
            // registered. Entries that fail completely are skipped.
            IClickPointElement.codec().parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(error -> LOGGER.error("Failed to parse Element Template {}: {}", location, error))
                    .ifPresent(element -> {
                        UiRegistry.ELEMENTS.put(location, element);
                        LOGGER.info("Loaded Element Template: {}", location);
                    });
        });
    }
}
