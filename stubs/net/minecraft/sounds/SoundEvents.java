package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's SoundEvents: the one sound the mod plays, by name. */
public class SoundEvents {
    public static final ResourceLocation UI_BUTTON_CLICK = ResourceLocation.parse("ui.button.click");
}
