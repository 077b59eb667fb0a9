package com.evrenex.clickpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evrenex.clickpoint.client.elements.elements.SpriteElement;
import com.evrenex.clickpoint.client.layout.UiRegistry;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GifToSpriteConverterTest {
    @Test
    void gifSpriteIsBakedIntoASheetOfItsFramesSideBySide(@TempDir Path pack) throws Exception {
        TestGame.writeGif(pack.resolve("assets/clickpoint/textures/trio.gif"), 0xFF0000, 0x00FF00, 0x0000FF);
        TestGame.load(pack, "data/clickpoint/layouts/sprites.json", """
                {"elements": {
                  "trio": {"type": "clickpoint:sprite", "x": 0, "y": 0, "width": 2, "height": 2,
                           "texture": "clickpoint:textures/trio.gif", "frameCount": 3, "frameSpeed": 1},
                  "lost": {"type": "clickpoint:sprite", "x": 0, "y": 0, "width": 2, "height": 2,
                           "texture": "clickpoint:textures/lost.gif", "frameCount": 3, "frameSpeed": 1}
                }}""");
        var elements = UiRegistry.SCENES.get(ResourceLocation.parse("clickpoint:sprites")).elements();
        ResourceLocation sheetId = ((SpriteElement) elements.get("trio")).getTexture();
        NativeImage sheet = Minecraft.getInstance().getTextureManager().getTexture(sheetId).getPixels();
        assertEquals(6, sheet.getWidth());
        int[] abgr = {0xFF0000FF, 0xFF00FF00, 0xFFFF0000};
        for (int frame = 0; frame < 3; frame++) {
            assertEquals(abgr[frame], sheet.getPixelRGBA(frame * 2, 0));
            assertEquals(abgr[frame], sheet.getPixelRGBA(frame * 2 + 1, 1));
        }
        assertEquals(ResourceLocation.parse("clickpoint:textures/lost.gif"), ((SpriteElement) elements.get("lost")).getTexture());
    }
}
