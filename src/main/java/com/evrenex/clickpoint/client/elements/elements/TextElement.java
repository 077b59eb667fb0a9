/*
 * Draws one line of text as an element with the keyframe animation state applied: a translation,
 * then a rotation and a scale about the text's centre. Its width is measured with the client font
 * when it is built, and its height is fixed at 9, so the codec stores neither size nor texture.
 * The hit test pads that box by 2 pixels on each side.
 */
package com.evrenex.clickpoint.client.elements.elements;

import com.evrenex.clickpoint.ClickPoint;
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

public class TextElement extends BaseElement {
    private final String text;
    private final int color;
    private final boolean shadow;

    /**
     * The codec has no width, height or texture fields; width is measured again from the text on
     * every decode.
     */
    public static final MapCodec<TextElement> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("x").forGetter(BaseElement::getX),
            Codec.INT.fieldOf("y").forGetter(BaseElement::getY),
            Codec.STRING.fieldOf("text").forGetter(e -> e.text),
            Codec.INT.fieldOf("color").forGetter(e -> e.color),
            Codec.BOOL.optionalFieldOf("shadow", true).forGetter(e -> e.shadow),
            Keyframe.CODEC.listOf().optionalFieldOf("keyframes", List.of()).forGetter(BaseElement::getKeyframes),
            Codec.STRING.optionalFieldOf("command", "").forGetter(BaseElement::getCommand)
    ).apply(inst, TextElement::new));

    public TextElement(int x, int y, String text, int color, boolean shadow, List<Keyframe> keyframes, String command) {
        // Measuring width here needs the client font to be loaded when the element is built. The
        // blank texture fills BaseElement's texture slot, since drawing uses only the font.
        super(x, y, Minecraft.getInstance().font.width(text), 9, ResourceLocation.fromNamespaceAndPath(ClickPoint.MODID, "textures/gui/blank.png"));
        this.text = text;
        this.color = color;
        this.shadow = shadow;
        // Keyframes are added to the inherited list and the command is kept as decoded, with ""
        // when absent.
        this.keyframes.addAll(keyframes);
        this.command = command;
    }

    /**
     * The text, colour and shadow flag are copied here because BaseElement(other) handles only the
     * shared fields.
     */
    protected TextElement(TextElement other) {
        super(other);
        this.text = other.text;
        this.color = other.color;
        this.shadow = other.shadow;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, DeltaTracker deltaTracker) {
        AnimationState state = getAnimationState(deltaTracker.getGameTimeDeltaTicks());

        guiGraphics.pose().pushPose();

        guiGraphics.pose().translate(state.x(), state.y(), 0.0);

        // The pivot is the centre of the measured text box, so rotation and scale turn the string
        // about its middle.
        float pivotX = this.width / 2f;
        float pivotY = this.height / 2f;

        guiGraphics.pose().translate(pivotX, pivotY, 0);

        if (state.rotation() != 0) {
            guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(state.rotation()));
        }

        if (state.scale() != 1.0f) {
            guiGraphics.pose().scale(state.scale(), state.scale(), 1.0f);
        }

        guiGraphics.pose().translate(-pivotX, -pivotY, 0);

        // The string is drawn at the origin of the transformed pose, so its position comes
        // entirely from the translations above.
        guiGraphics.drawString(Minecraft.getInstance().font, this.text, 0, 0, this.color, this.shadow);
        guiGraphics.pose().popPose();
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // The test uses the element's x, y, width and height fields, not the animation state used
        // when drawing, padded by 2 pixels: with x = 10 and width 20 it accepts mouseX from 8 to
        // 32 inclusive.
        return mouseX >= x - 2 && mouseX <= x + width + 2
                && mouseY >= y - 2 && mouseY <= y + height + 2;
    }

    @Override
    public IClickPointElement copy() {
        return new TextElement(this);
    }

    @Override
    public MapCodec<? extends IClickPointElement> getTypeCodec() {
        return ClickPointRegistries.TEXT.get();
    }

    @Override
    public ResourceLocation getType() {
        return ClickPointRegistries.TEXT.getId();
    }
}
