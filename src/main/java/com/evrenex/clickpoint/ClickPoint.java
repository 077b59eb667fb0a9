/*
 * Wires the mod into NeoForge when the mod is constructed. On the mod bus it registers the
 * element-type registry and this class's static handlers. On the game bus it adds the
 * reload-listener method and the client command class. Each data reload then gets fresh element
 * and scene loaders, and payload registration sets up the client-to-server click packet, whose
 * handling is left to the payload itself.
 */
package com.evrenex.clickpoint;

import com.evrenex.clickpoint.api.command.ClickPointClientCommand;
import com.evrenex.clickpoint.client.layout.ElementLoader;
import com.evrenex.clickpoint.client.layout.SceneLoader;
import com.evrenex.clickpoint.client.packet.ElementClickPayload;
import com.evrenex.clickpoint.server.registry.ClickPointRegistries;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(ClickPoint.MODID)
public class ClickPoint {
    public static final String MODID = "clickpoint";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ClickPoint(IEventBus modEventBus) {
        ClickPointRegistries.ELEMENT_TYPES.register(modEventBus);
        // Registering the class object rather than an instance subscribes only static
        // @SubscribeEvent methods, which is how the static register method below receives the
        // payload event.
        modEventBus.register(ClickPoint.class);

        // A method reference to this instance is needed here because onAddReloadListeners is not
        // static and carries no @SubscribeEvent.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);
        NeoForge.EVENT_BUS.register(ClickPointClientCommand.class);

        LOGGER.info("ClickPoint initialized. Ready for data-driven UI chaos.");
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        // New loader instances are created each time the event fires, so no loader state survives
        // from one reload to the next.
        event.addListener(new ElementLoader());
        event.addListener(new SceneLoader());

        LOGGER.info("ClickPoint: Listeners registered to the Data Engine.");
    }

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(MODID);

        // playToServer accepts this payload only in the client-to-server direction and decodes it
        // with STREAM_CODEC before the lambda runs.
        registrar.playToServer(
                ElementClickPayload.TYPE,
                ElementClickPayload.STREAM_CODEC,
                (payload, context) -> payload.handle(context)
        );
    }
}
