package com.evrenex.clickpoint.client.utils;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Bakes a GIF into a sprite sheet whose frames sit side by side, each one frame wide, as
 * {@link com.evrenex.clickpoint.client.elements.elements.SpriteElement} draws them.
 */
public class GifToSpriteConverter {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Decodes a GIF and registers its frames, laid side by side, as one dynamic texture.
     * @param gif The GIF in the client's resources.
     * @return The sheet's texture id, or null when the GIF is missing or cannot be decoded.
     */
    public static ResourceLocation registerGifAsSprite(ResourceLocation gif) {
        try {
            List<NativeImage> frames = Objects.requireNonNull(GifManager.decodeFrames(gif), "no frames");
            int width = frames.getFirst().getWidth();
            int height = frames.getFirst().getHeight();
            NativeImage sheet = new NativeImage(width * frames.size(), height, true);
            for (int i = 0; i < frames.size(); i++) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        sheet.setPixelRGBA(i * width + x, y, frames.get(i).getPixelRGBA(x, y));
                    }
                }
            }
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(gif.getNamespace(),
                    "dynamic_sprite/" + gif.getPath().replace(".gif", ""));
            Minecraft mc = Minecraft.getInstance();
            return mc.submit(() -> {
                mc.getTextureManager().register(id, new DynamicTexture(sheet));
                return id;
            }).get();
        } catch (Exception e) {
            LOGGER.error("[ClickPoint] Failed to bake GIF into a sprite sheet: {}", gif, e);
            return null;
        }
    }
}
