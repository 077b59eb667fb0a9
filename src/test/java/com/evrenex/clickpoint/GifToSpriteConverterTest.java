/*
 * Checks that GIFs baked into sprite sheets place each frame's pixels side by side, handle frames
 * smaller than the GIF's screen, and leave a missing GIF's element on its original texture id.
 */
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
        TestGame.writeFrames(pack.resolve("assets/clickpoint/textures/partial.gif"),
                new int[] {0xFF0000, 1, 0, 1, 0}, new int[] {0x00FF00, 1, 1, 1, 1}, new int[] {0x0000FF, 0, 0, 1, 0});
        TestGame.load(pack, "data/clickpoint/layouts/sprites.json", """
                {"elements": {
                  "trio": {"type": "clickpoint:sprite", "x": 0, "y": 0, "width": 2, "height": 2,
                           "texture": "clickpoint:textures/trio.gif", "frameCount": 3, "frameSpeed": 1},
                  "partial": {"type": "clickpoint:sprite", "x": 0, "y": 0, "width": 2, "height": 2,
                              "texture": "clickpoint:textures/partial.gif", "frameCount": 3, "frameSpeed": 1},
                  "lost": {"type": "clickpoint:sprite", "x": 0, "y": 0, "width": 2, "height": 2,
                           "texture": "clickpoint:textures/lost.gif", "frameCount": 3, "frameSpeed": 1}
                }}""");
        var elements = UiRegistry.SCENES.get(ResourceLocation.parse("clickpoint:sprites")).elements();
        ResourceLocation sheetId = ((SpriteElement) elements.get("trio")).getTexture();
        NativeImage sheet = Minecraft.getInstance().getTextureManager().getTexture(sheetId).getPixels();
        // Three 2x2 frames side by side give a sheet 6 wide.
        assertEquals(6, sheet.getWidth());
        // The frame colours red, green and blue as ABGR, the order NativeImage stores; red
        // 0xFF0000 becomes 0xFF0000FF.
        int[] abgr = {0xFF0000FF, 0xFF00FF00, 0xFFFF0000};
        for (int frame = 0; frame < 3; frame++) {
            // Checks each frame's top-left and bottom-right pixel.
            assertEquals(abgr[frame], sheet.getPixelRGBA(frame * 2, 0));
            assertEquals(abgr[frame], sheet.getPixelRGBA(frame * 2 + 1, 1));
        }

        // Frames smaller than the GIF's screen sit at their offsets, and only their own area is restored
        NativeImage partial = Minecraft.getInstance().getTextureManager()
                .getTexture(((SpriteElement) elements.get("partial")).getTexture()).getPixels();
        assertEquals(6, partial.getWidth());
        // Red at 1,0 is kept in later frames, green at 1,1 shows in the second frame only since
        // that frame restores its area to the background, and blue lands at 0,0 in the third;
        // background pixels read 0.
        int[][] expected = {{0, 0xFF0000FF, 0, 0}, {0, 0xFF0000FF, 0, 0xFF00FF00}, {0xFFFF0000, 0xFF0000FF, 0, 0}};
        for (int frame = 0; frame < 3; frame++) {
            for (int p = 0; p < 4; p++) {
                // Pixel p of a frame sits at x frame * 2 + p % 2, y p / 2; frame 1 pixel 3 is at
                // 3,1.
                assertEquals(expected[frame][p], partial.getPixelRGBA(frame * 2 + p % 2, p / 2), "frame " + frame + " pixel " + p);
            }
        }
        // lost.gif is never written, so baking fails, returns null, and the element keeps the
        // GIF's own id.
        assertEquals(ResourceLocation.parse("clickpoint:textures/lost.gif"), ((SpriteElement) elements.get("lost")).getTexture());
    }
}
