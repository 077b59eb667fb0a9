package com.evrenex.clickpoint.client.elements.utils;

import com.evrenex.clickpoint.server.registry.ClickPointRegistries;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * A UI element of a layout: drawn on a screen, clicked, moved and copied, and read or written
 * under the "type" that names its codec in {@link ClickPointRegistries#REGISTRY}.
 */
public interface IClickPointElement {

    /**
     * The codec of every element type: the "type" field picks the registered element codec.
     * @return The element codec.
     */
    static Codec<IClickPointElement> codec() {
        return ClickPointRegistries.REGISTRY.byNameCodec().dispatch("type", IClickPointElement::getTypeCodec, codec -> codec);
    }

    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, DeltaTracker deltaTracker);

    boolean mouseClicked(double mouseX, double mouseY, int button);

    /**
     * Whether a point lies on the element.
     * @param mouseX The point's x.
     * @param mouseY The point's y.
     * @return True inside the element's position and size.
     */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseX < getX() + getWidth()
                && mouseY >= getY() && mouseY < getY() + getHeight();
    }

    int getX();

    int getY();

    void setPosition(int x, int y);

    int getWidth();

    int getHeight();

    IClickPointElement copy();

    MapCodec<? extends IClickPointElement> getTypeCodec();

    ResourceLocation getType();
}
