package com.mojang.blaze3d.systems;

/** Stand-in for Blaze3D's RenderSystem: the stand-in renderer draws nothing, so blending has nothing to set. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
