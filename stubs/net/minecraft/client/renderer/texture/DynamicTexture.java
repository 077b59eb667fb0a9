package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Stand-in for the game's DynamicTexture: the image is kept, not uploaded. */
public record DynamicTexture(NativeImage getPixels) {
}
