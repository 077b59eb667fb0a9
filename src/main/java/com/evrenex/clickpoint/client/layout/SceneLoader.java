package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.ClickPoint;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.NotNull;

/**
 * Scans the 'layouts' directory for JSON layout files and loads them into the UiRegistry.
 */
public class SceneLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();


    /**
     * Initializes reading the "layouts" folder for UI scene definitions.
     */
    public SceneLoader() {
        // Layout ids are the file paths under "layouts" without the ".json" suffix.
        super(GSON, "layouts");
    }


    /**
     * Processes and registers UI scenes into the global UiRegistry.
     * @param objectMap The parsed JSON data for the layouts.
     * @param resourceManager The active manager handling the resource reload.
     * @param profiler The profiler for tracking loading performance.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objectMap, @NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
        // Cleared so that deleted layout files disappear on reload. The map is empty until parsing
        // refills it.
        UiRegistry.SCENES.clear();

        objectMap.forEach((location, json) -> {
            UiLayout.CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(error -> ClickPoint.LOGGER.error("Failed to parse {}: {}", location, error))
                    .ifPresent(layout -> {
                        // Client-only dynamic baking
                        if (FMLEnvironment.dist == Dist.CLIENT) {
                            ClientLayoutProcessor.processSprites(layout);
                        }

                        // Registering after processing means a client-side lookup always sees the
                        // baked textures.
                        UiRegistry.SCENES.put(location, layout);
                    });
        });
    }
}
