package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's Button; a button is its own builder here. */
public class Button {
    private final OnPress onPress;
    private Component message;
    private int x, y, width, height;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Button build() {
        return this;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void render(GuiGraphics guiGraphics) {
        guiGraphics.fill(x, y, x + width, y + height, 0xFF555555);
        guiGraphics.drawString(Minecraft.getInstance().font, message.text(), x + 4, y + 6, 0xFFFFFF);
    }

    /** Presses the button when the point is on it. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Any click inside presses it here, with no mouse-button, active or visible check and no
        // click sound, unlike the game's widgets.
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
