/*
 * Plays a layout by counting ticks since the screen was created and rendering each element at that
 * count plus the partial tick through EditorScreen.CustomDeltaTracker. After a key moves a
 * controllable element, it tests that element against the one keyed clickpoint:target_zone and
 * shows a completion message when they collide.
 */
package com.evrenex.clickpoint.client.screens;

import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class PlayScreen extends ClickPointScreen {
    private int ticksOpen = 0;

    public PlayScreen(ResourceLocation layoutId, Map<ResourceLocation, IClickPointElement> elements) {
        super(layoutId, elements, Component.literal("ClickPoint - " + layoutId.toString()));
    }

    @Override
    public void tick() {
        super.tick();
        ticksOpen++;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        for (IClickPointElement element : this.elements.values()) {
            // Each element gets its own tracker every frame carrying ticksOpen + partialTick, so
            // 40 ticks with partial 0.25 gives 40.25.
            element.render(guiGraphics, mouseX, mouseY, new EditorScreen.CustomDeltaTracker(ticksOpen + partialTick));
        }
    }

    @Override
    protected void onControllableElementMoved(BaseElement element) {
        // A missing key gives null and skips the check; an element of another type under that key
        // makes the cast fail.
        BaseElement goal = (BaseElement) this.elements.get(ResourceLocation.parse("clickpoint:target_zone"));

        if (goal != null && element.collidesWith(goal)) {
            assert Minecraft.getInstance().player != null;
            // Passing true shows the message on the action bar instead of in chat.
            Minecraft.getInstance().player.displayClientMessage(
                    Component.literal("§a[ClickPoint] Puzzle Completed!"), true
            );
        }
    }
}
