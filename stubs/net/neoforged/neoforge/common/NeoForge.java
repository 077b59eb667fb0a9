package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** Stand-in for NeoForge's main class: the game's event bus, a real one. */
public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
