package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * The central registry for all UI components and layouts loaded from JSON files.
 */
public class UiRegistry {
    /**
     * Concurrent maps let readers on other threads query these while reloads clear and refill
     * them.
     */
    public static final Map<ResourceLocation, IClickPointElement> ELEMENTS = new ConcurrentHashMap<>();
    public static final Map<ResourceLocation, UiLayout> SCENES = new ConcurrentHashMap<>();
}
