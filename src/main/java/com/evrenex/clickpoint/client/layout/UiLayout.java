package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Represents a complete UI screen layout.
 */
public record UiLayout(Map<String, IClickPointElement> elements) {

    /**
     * "elements" is a required map from string key to element, decoded by the element codec.
     */
    public static final Codec<UiLayout> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.unboundedMap(Codec.STRING, IClickPointElement.codec()).fieldOf("elements").forGetter(UiLayout::elements)
    ).apply(inst, UiLayout::new));


    /**
     * Returns a map containing new instances (clones) of the elements in this layout.
     * This ensures that each screen has its own unique state for animations and dragging,
     * even if they are all created from the same base JSON template.
     *
     * @return A new Map with cloned elements.
     */
    public Map<String, IClickPointElement> getClonedElements() {
        // LinkedHashMap keeps the source map's iteration order for the clones.
        Map<String, IClickPointElement> freshMap = new LinkedHashMap<>();
        elements.forEach((key, element) -> {
            // .copy() creates a unique instance for this specific screen instance
            freshMap.put(key, element.copy());
        });
        // Each call returns a new map, so changes to it never reach the registered layout.
        return freshMap;
    }
}
