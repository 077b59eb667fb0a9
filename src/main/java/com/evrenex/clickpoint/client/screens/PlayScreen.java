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

    public PlayScreen(ResourceLocation layoutId, Map<ResourceLocation, IClickPointElement> elements) {
        super(layoutId, elements, Component.literal("ClickPoint - " + layoutId.toString()));
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        Minecraft mc = Minecraft.getInstance();

        for (IClickPointElement element : this.elements.values()) {
            element.render(guiGraphics, mouseX, mouseY, mc.getTimer());
        }
    }

    @Override
    protected void onControllableElementMoved(BaseElement element) {
        BaseElement goal = (BaseElement) this.elements.get(ResourceLocation.parse("clickpoint:target_zone"));

        if (goal != null && element.collidesWith(goal)) {
            assert Minecraft.getInstance().player != null;
            Minecraft.getInstance().player.displayClientMessage(
                    Component.literal("§a[ClickPoint] Puzzle Completed!"), true
            );
        }
    }
}
