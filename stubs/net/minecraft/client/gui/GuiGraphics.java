package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Stand-in for the game's GuiGraphics (the renderer is not rebuilt): each draw call is recorded in
 * {@link #calls} with its on-screen corners, the pose stack applied.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> calls = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit " + texture + " uv " + (int) u + "," + (int) v + " of " + textureWidth + "x" + textureHeight,
                x, y, x + width, y + height);
    }

    /**
     * The color is ignored by fill, renderOutline and drawString in this stub, which only records
     * each call as text and draws nothing, unlike the game.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        record("outline", x, y, x + width, y + height);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text '" + text + "'", x, y, x + font.width(text), y + 9);
        return x + font.width(text);
    }

    private void record(String call, int x1, int y1, int x2, int y2) {
        Vector3f from = pose.last().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f to = pose.last().transformPosition(x2, y2, 0, new Vector3f());
        calls.add(call + " at " + Math.round(from.x) + "," + Math.round(from.y)
                + " to " + Math.round(to.x) + "," + Math.round(to.y));
    }
}
