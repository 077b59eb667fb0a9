package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * The central registry for all UI components and layouts loaded from JSON files.
 */
public class UiRegistry {
    public static final Map<ResourceLocation, IClickPointElement> ELEMENTS = new HashMap<>();
    public static final Map<ResourceLocation, UiLayout> SCENES = new HashMap<>();
}
