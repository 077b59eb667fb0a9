/*
 * Draws one frame of a horizontal sprite sheet, chosen by game time. It applies the keyframe
 * animation state with rotation and scale pivoted on the element's centre. Beyond the common
 * fields, the codec requires frameCount and frameSpeed, and the copy constructor carries both over
 * alongside what BaseElement copies.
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
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class SpriteElement extends BaseElement {
    /**
     * Number of frames in the sheet; render takes the tick count modulo this value and multiplies
     * it by width to find the sheet's total width, so it must be at least 1.
     */
    private final int frameCount;
    /**
     * Number of ticks each frame stays on screen; render divides by it, so it must be at least 1.
     */
    private final int frameSpeed;

    /**
     * frameCount and frameSpeed use fieldOf, so a layout entry without them fails to decode.
     */
    public static final MapCodec<SpriteElement> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("x").forGetter(BaseElement::getX),
            Codec.INT.fieldOf("y").forGetter(BaseElement::getY),
            Codec.INT.fieldOf("width").forGetter(BaseElement::getWidth),
            Codec.INT.fieldOf("height").forGetter(BaseElement::getHeight),
            ResourceLocation.CODEC.fieldOf("texture").forGetter(BaseElement::getTexture),
            Codec.INT.fieldOf("frameCount").forGetter(e -> e.frameCount),
            Codec.INT.fieldOf("frameSpeed").forGetter(e -> e.frameSpeed),
            Keyframe.CODEC.listOf().optionalFieldOf("keyframes", List.of()).forGetter(BaseElement::getKeyframes),
            Codec.STRING.optionalFieldOf("command", "").forGetter(BaseElement::getCommand)
    ).apply(inst, SpriteElement::new));

    public SpriteElement(int x, int y, int width, int height, ResourceLocation texture, int frameCount, int frameSpeed, List<Keyframe> keyframes, String command) {
        super(x, y, width, height, texture);
        this.frameCount = frameCount;
        this.frameSpeed = frameSpeed;
        // Keyframes are appended into BaseElement's list rather than replacing it.
        this.keyframes.addAll(keyframes);
        this.command = command;
    }

    /**
     * BaseElement(other) handles only the shared fields, so the two sprite fields are copied here.
     */
    protected SpriteElement(SpriteElement other) {
        super(other);
        this.frameCount = other.frameCount;
        this.frameSpeed = other.frameSpeed;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, DeltaTracker deltaTracker) {
        AnimationState state = getAnimationState(deltaTracker.getGameTimeDeltaTicks());

        // Pushing the pose confines the translation, rotation and scale to this element's draw.
        guiGraphics.pose().pushPose();

        guiGraphics.pose().translate(state.x(), state.y(), 0.0);

        float pivotX = this.width / 2f;
        float pivotY = this.height / 2f;

        // Translating to the centre and back around the rotation and scale makes both pivot on the
        // element's midpoint.
        guiGraphics.pose().translate(pivotX, pivotY, 0);

        if (state.rotation() != 0) {
            guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(state.rotation()));
        }

        if (state.scale() != 1.0f) {
            guiGraphics.pose().scale(state.scale(), state.scale(), 1.0f);
        }

        guiGraphics.pose().translate(-pivotX, -pivotY, 0);

        // Frames sit side by side in the sheet, each one element wide
        long time = Minecraft.getInstance().level != null ? Minecraft.getInstance().level.getGameTime() : (System.currentTimeMillis() / 50L);
        // At time 37 with frameSpeed 5 and frameCount 4, 37 / 5 = 7 and 7 % 4 = 3, so the fourth
        // frame is chosen; with width 16 that gives u = 48 in a 64-wide sheet.
        int currentFrame = (int) ((time / frameSpeed) % frameCount);
        int uOffset = currentFrame * this.width;
        int sheetWidth = this.width * frameCount;

        // Declaring the texture as sheetWidth by height makes the whole image count as exactly
        // frameCount frames, whatever its pixel size.
        guiGraphics.blit(this.texture, 0, 0, uOffset, 0, this.width, this.height, sheetWidth, this.height);

        guiGraphics.pose().popPose();
    }

    @Override
    public IClickPointElement copy() {
        return new SpriteElement(this);
    }

    @Override
    public MapCodec<? extends IClickPointElement> getTypeCodec() {
        return ClickPointRegistries.SPRITE.get();
    }

    @Override
    public ResourceLocation getType() {
        return ClickPointRegistries.SPRITE.getId();
    }
}
