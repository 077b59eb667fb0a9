package com.evrenex.clickpoint.client.layout;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.elements.elements.SpriteElement;
import com.evrenex.clickpoint.client.utils.GifToSpriteConverter;

import net.minecraft.resources.ResourceLocation;

/**
 * Post-processes UI layouts during the data-loading phase to ensure assets 
 * are correctly prepared for the Minecraft rendering engine.
 */
public class ClientLayoutProcessor {

    /**
     * Iterates through a layout and converts GIF textures into Sprite sheets.
     * @param layout The layout being loaded from a JSON file.
     */
    public static void processSprites(UiLayout layout) {
        // Elements are changed in place before the layout is registered.
        layout.elements().forEach((id, element) -> {
            if (element instanceof SpriteElement sprite) {
                ResourceLocation tex = sprite.getTexture();

                // Identify GIF resources for dynamic atlas baking
                if (tex.getPath().endsWith(".gif")) {
                    ResourceLocation sheet = GifToSpriteConverter.registerGifAsSprite(tex);

                    // On a null result the sprite keeps its original .gif texture.
                    if (sheet != null) {
                        sprite.setTexture(sheet);
                        ClickPoint.LOGGER.info("Baking GIF for modpack: {} -> {}", tex, sheet);
                    }
                }
            }
        });
    }
}
