package com.evrenex.clickpoint.client.events;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.screens.EditorScreen;
import com.evrenex.clickpoint.client.screens.PlayScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Listens to client screen lifecycle events.
 */
@EventBusSubscriber(modid = ClickPoint.MODID, value = Dist.CLIENT)
public class ClientLifecycleEvents {

    /**
     * Called when a screen is closing; no action is currently taken for
     * editor or play screens.
     * @param event The event containing the current screen being closed.
     */
    @SubscribeEvent
    public static void onScreenClosed(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof EditorScreen) {
        } else if (event.getScreen() instanceof PlayScreen) {
        }
    }
}
