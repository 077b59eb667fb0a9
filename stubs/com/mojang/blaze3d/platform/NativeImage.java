package com.mojang.blaze3d.platform;

/** Stand-in for Blaze3D's NativeImage: an image held in memory, one ABGR int a pixel, as the game keeps them. */
public class NativeImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }
}
