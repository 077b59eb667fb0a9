/*
 * Draws a static texture as an element. It applies the keyframe animation state from
 * getAnimationState: a translation, then a rotation and a scale that pivot on the element's
 * centre. The codec reads position, size, texture, optional keyframes and an optional command, and
 * copy() duplicates through the protected copy constructor, which delegates to BaseElement.
 */
package com.evrenex.clickpoint.client.elements.elements;

import com.evrenex.clickpoint.client.animation.Keyframe;
import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.evrenex.clickpoint.server.registry.ClickPointRegistries;
import com.mojang.math.Axis;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ImageElement extends BaseElement {
    public static final MapCodec<ImageElement> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("x").forGetter(BaseElement::getX),
            Codec.INT.fieldOf("y").forGetter(BaseElement::getY),
            Codec.INT.fieldOf("width").forGetter(BaseElement::getWidth),
            Codec.INT.fieldOf("height").forGetter(BaseElement::getHeight),
            ResourceLocation.CODEC.fieldOf("texture").forGetter(BaseElement::getTexture),
            Keyframe.CODEC.listOf().optionalFieldOf("keyframes", List.of()).forGetter(BaseElement::getKeyframes),
            Codec.STRING.optionalFieldOf("command", "").forGetter(BaseElement::getCommand)
    ).apply(inst, ImageElement::new));

    public ImageElement(int x, int y, int width, int height, ResourceLocation texture, List<Keyframe> keyframes, String command) {
        super(x, y, width, height, texture);
        this.keyframes.addAll(keyframes);
        this.command = command;
    }

    protected ImageElement(ImageElement other) {
        super(other);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, DeltaTracker deltaTracker) {
        // The animation state is computed once per render call, and every transform below is built
        // from it.
        AnimationState state = getAnimationState(deltaTracker.getGameTimeDeltaTicks());

        // The push/pop pair confines these transforms to this element so later draws are not
        // moved.
        guiGraphics.pose().pushPose();

        guiGraphics.pose().translate(state.x(), state.y(), 0.0);

        float pivotX = this.width / 2f;
        float pivotY = this.height / 2f;

        // Moving to the centre before rotating or scaling, and back afterwards, keeps the element
        // turning and growing about its midpoint.
        guiGraphics.pose().translate(pivotX, pivotY, 0);

        // The rotation and scale matrices are skipped when they would be identity values.
        if (state.rotation() != 0) {
            guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(state.rotation()));
        }

        if (state.scale() != 1.0f) {
            guiGraphics.pose().scale(state.scale(), state.scale(), 1.0f);
        }

        guiGraphics.pose().translate(-pivotX, -pivotY, 0);

        // The texture is treated as 256 by 256, so a 64 by 32 element shows the top-left 64 by 32
        // texels at one-to-one size, unlike GifElement, which stretches its frame.
        guiGraphics.blit(this.texture, 0, 0, 0, 0, this.width, this.height, 256, 256);

        guiGraphics.pose().popPose();
    }

    @Override
    public IClickPointElement copy() {
        return new ImageElement(this);
    }

    @Override
    public MapCodec<? extends IClickPointElement> getTypeCodec() {
        return ClickPointRegistries.IMAGE.get();
    }

    @Override
    public ResourceLocation getType() {
        return ClickPointRegistries.IMAGE.getId();
    }
}
