package net.minecraft.util;

/** Stand-in for the game's Mth: the two helpers the mod calls. */
public class Mth {
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
