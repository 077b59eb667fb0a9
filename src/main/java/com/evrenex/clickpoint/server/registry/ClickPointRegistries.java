/*
 * Creates a registry of element codecs under the mod's namespace and enters one codec for each of
 * the four element kinds: image, text, sprite and gif.
 */
package com.evrenex.clickpoint.server.registry;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.elements.elements.GifElement;
import com.evrenex.clickpoint.client.elements.elements.ImageElement;
import com.evrenex.clickpoint.client.elements.elements.SpriteElement;
import com.evrenex.clickpoint.client.elements.elements.TextElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class ClickPointRegistries {
    /**
     * Resolves to the registry id <MODID>:ui_elements; ELEMENT_TYPES and REGISTRY both use this
     * key, so entries registered here land in the registry built below.
     */
    public static final ResourceKey<Registry<MapCodec<? extends IClickPointElement>>> UI_ELEMENT_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(ClickPoint.MODID, "ui_elements"));

    public static final DeferredRegister<MapCodec<? extends IClickPointElement>> ELEMENT_TYPES =
            DeferredRegister.create(UI_ELEMENT_KEY, ClickPoint.MODID);

    /**
     * makeRegistry builds the registry from that same key, with no extra builder settings.
     */
    public static final Registry<MapCodec<? extends IClickPointElement>> REGISTRY =
            ELEMENT_TYPES.makeRegistry(builder -> new RegistryBuilder<>(UI_ELEMENT_KEY));

    /**
     * Each name becomes an id in the mod's namespace, so this entry is <MODID>:image; the supplier
     * defers reading ImageElement.CODEC until registration runs.
     */
    public static final DeferredHolder<MapCodec<? extends IClickPointElement>, MapCodec<ImageElement>> IMAGE =
            ELEMENT_TYPES.register("image", () -> ImageElement.CODEC);

    public static final DeferredHolder<MapCodec<? extends IClickPointElement>, MapCodec<TextElement>> TEXT =
            ELEMENT_TYPES.register("text", () -> TextElement.CODEC);

    public static final DeferredHolder<MapCodec<? extends IClickPointElement>, MapCodec<SpriteElement>> SPRITE =
            ELEMENT_TYPES.register("sprite", () -> SpriteElement.CODEC);

    public static final DeferredHolder<MapCodec<? extends IClickPointElement>, MapCodec<GifElement>> GIF =
            ELEMENT_TYPES.register("gif", () -> GifElement.CODEC);
}
