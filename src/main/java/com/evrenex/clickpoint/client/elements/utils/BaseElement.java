package com.evrenex.clickpoint.client.elements.utils;

import com.evrenex.clickpoint.client.animation.Keyframe;
import com.evrenex.clickpoint.client.packet.ElementClickPayload;
import com.evrenex.clickpoint.client.screens.ClickPointScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Abstract base class for all elements, providing defaults for state and
 * animation to reduce boilerplate in specific implementations.
 */
public abstract class BaseElement implements IClickPointElement {
    protected int x, y;
    protected int width, height;
    protected ResourceLocation texture;
    protected List<Keyframe> keyframes = new ArrayList<>();
    /**
     * -1 means "not started": until resetAnimation sets a start time, getAnimationState holds the
     * first keyframe.
     */
    protected long animationStartTime = -1;
    protected boolean looping = true;

    protected boolean isBeingDragged = false;
    protected boolean controllable = false;
    protected boolean focused = false;
    protected float moveSpeed = 2.0f;
    protected String command = "";

    public BaseElement(int x, int y, int width, int height, ResourceLocation texture) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.texture = texture;
    }

    protected BaseElement(BaseElement other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
        this.texture = other.texture;
        // The list is copied so adding keyframes to one element leaves the other alone, but the
        // Keyframe entries themselves are shared.
        this.keyframes = new ArrayList<>(other.keyframes);
        this.animationStartTime = other.animationStartTime;
        this.looping = other.looping;
        this.isBeingDragged = other.isBeingDragged;
        this.controllable = other.controllable;
        this.focused = other.focused;
        this.moveSpeed = other.moveSpeed;
        this.command = other.command;
    }

    public record AnimationState(double x, double y, float scale, float rotation) {}

    public AnimationState getAnimationState(float ticks) {
        if (keyframes.isEmpty()) {
            return new AnimationState(x, y, 1.0f, 0.0f); // Default state when there is no animation.
        }

        if (animationStartTime == -1) {
            // Animation hasn't officially started; always return the first keyframe state.
            Keyframe first = keyframes.getFirst();
            return new AnimationState(first.x(), first.y(), first.scale(), first.rotation());
        }

        // This relies on keyframes being in ascending tick order, so the last keyframe's tick is
        // the animation length.
        int maxTick = keyframes.getLast().tick();
        if (maxTick == 0) {
            // With max tick 0, we also just return the first keyframe state.
            Keyframe first = keyframes.getFirst();
            return new AnimationState(first.x(), first.y(), first.scale(), first.rotation());
        }

        // Ticks are measured from the start time, e.g. start 100 and ticks 130.5 give 30.5.
        float currentTick = ticks - animationStartTime;

        // Handle Looping and Finished state
        if (looping) {
            // Float remainder, e.g. maxTick 40 and currentTick 90 give 10. Exactly maxTick wraps
            // to 0, so a looping animation shows the last keyframe for no time. With non-negative
            // keyframe ticks, a negative value resolves to the first keyframe below.
            currentTick %= maxTick; // Modulo creates the loop
        } else {
            // If not looping and finished, permanently hold the last keyframe's state
            if (currentTick >= maxTick) {
                Keyframe last = keyframes.getLast();
                return new AnimationState(last.x(), last.y(), last.scale(), last.rotation());
            }
        }

        // If the tick is before the first keyframe, return the first keyframe state.
        // If the tick is after the last keyframe (and not looping), return the last keyframe state.

        // Find keyframes..
        Keyframe before = keyframes.getFirst();
        Keyframe after = keyframes.getFirst();

        // before ends as the last keyframe at or below currentTick and after as the first at or
        // above it. An exact tick match makes them the same keyframe.
        for (Keyframe k : keyframes) {
            if (k.tick() <= currentTick) before = k;
            if (k.tick() >= currentTick) {
                after = k;
                break;
            }
        }

        // No interpolation needed if we are at the same frame or after the last frame.
        if (before == after) {
            return new AnimationState(before.x(), before.y(), before.scale(), before.rotation());
        }

        // Linear interpolation (this also starts from first keyframe)
        float progress = Mth.clamp((currentTick - before.tick()) / (after.tick() - before.tick()), 0f, 1f);
        // For example, before at tick 10, after at tick 30 and currentTick 15 give progress 0.25,
        // so x going from 0 to 100 yields 25.
        return new AnimationState(
            Mth.lerp(progress, before.x(), after.x()),
            Mth.lerp(progress, before.y(), after.y()),
            Mth.lerp(progress, before.scale(), after.scale()),
            Mth.lerp(progress, before.rotation(), after.rotation())
        );
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Without a non-empty command the click is not consumed and returns false for other
        // handlers.
        if (isMouseOver(mouseX, mouseY) && command != null && !command.isEmpty()) {
            // Only a ClickPointScreen can resolve the element and layout ids
            if (Minecraft.getInstance().screen instanceof ClickPointScreen clickScreen) {

                // Find the ID for this element
                ResourceLocation id = clickScreen.getElementId(this);

                // A null id only skips the packet; the sound still plays and the click is still
                // consumed.
                if (id != null) {
                    // Send the click packet
                    PacketDistributor.sendToServer(
                            new ElementClickPayload(clickScreen.getLayoutId(), id)
                    );
                }
            }

            // Play sound
            Minecraft.getInstance().getSoundManager().play(
                    SimpleSoundInstance.forUI(
                            SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }
        return false;
    }

    // Getters and Setters
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }

    @Override
    public void setPosition(int x, int y) { this.x = x; this.y = y; }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    public ResourceLocation getTexture() { return texture; }
    public void setTexture(ResourceLocation texture) { this.texture = texture; }

    public List<Keyframe> getKeyframes() { return keyframes; }
    /**
     * gameTime must use the same time base as the ticks later passed to getAnimationState. Passing
     * -1 puts the element back to the not-started state.
     */
    public void resetAnimation(long gameTime) { this.animationStartTime = gameTime; }

    public boolean isControllable() { return controllable; }
    public void setControllable(boolean controllable) { this.controllable = controllable; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean isDragging() { return isBeingDragged; }
    public void setDragging(boolean isDragging) { this.isBeingDragged = isDragging; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }

    /**
     * The cast truncates toward zero, e.g. 12.7 gives 12 and -0.5 gives 0.
     */
    public int getAnimatedX(float ticks) { return (int)getAnimationState(ticks).x(); }
    public int getAnimatedY(float ticks) { return (int)getAnimationState(ticks).y(); }

    /**
     * Overlap uses the base x/y, not the animated position. Edges that only touch do not count as
     * a collision.
     */
    public boolean collidesWith(BaseElement other) {
        return this.x < other.x + other.width && this.x + this.width > other.x &&
                this.y < other.y + other.height && this.y + this.height > other.y;
    }

    public boolean handleKeyPressed(int keyCode, int scanCode, int modifiers) {
        // Movement needs both flags set; otherwise the key is left to other handlers.
        if (!controllable || !focused) return false;

        boolean handled = true;
        switch (keyCode) {
            // moveSpeed is truncated, so 2.5 moves 2 pixels and anything below 1 moves nothing.
            // Screen y grows downward, so up subtracts.
            case org.lwjgl.glfw.GLFW.GLFW_KEY_W, org.lwjgl.glfw.GLFW.GLFW_KEY_UP -> y -= (int)moveSpeed;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_S, org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN -> y += (int)moveSpeed;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_A, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT -> x -= (int)moveSpeed;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_D, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT -> x += (int)moveSpeed;
            default -> handled = false;
        }
        return handled;
    }
}
