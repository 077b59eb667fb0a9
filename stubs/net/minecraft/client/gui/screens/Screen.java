package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's Screen: its size, its widgets, and the input it hands them. */
public abstract class Screen {
    private final List<Button> widgets = new ArrayList<>();
    public int width;
    public int height;
    protected Font font;

    protected Screen(Component title) {
    }

    /** Sizes the screen and adds its widgets anew, as the game does when it opens it. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        this.font = minecraft.font;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    public void added() {
    }

    public void tick() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * No background is drawn here, only the widgets, unlike the game's Screen.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.render(guiGraphics));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return widgets.stream().anyMatch(widget -> widget.mouseClicked(mouseX, mouseY));
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    /**
     * Always false in this stub, whereas the game's Screen closes on Escape and moves focus on
     * Tab.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }
}
