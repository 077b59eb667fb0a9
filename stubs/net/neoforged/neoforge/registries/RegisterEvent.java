package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterEvent: posted on the mod bus when registries are filled. */
public class RegisterEvent extends Event {
}
