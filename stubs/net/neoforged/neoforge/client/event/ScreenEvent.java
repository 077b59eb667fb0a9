package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ScreenEvent: only Closing, posted when a screen is closed. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }
}
