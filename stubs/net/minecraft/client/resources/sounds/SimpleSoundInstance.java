package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's SimpleSoundInstance: which sound, at which pitch. */
public record SimpleSoundInstance(ResourceLocation sound, float pitch) {
    public static SimpleSoundInstance forUI(ResourceLocation sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
