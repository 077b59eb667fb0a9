/*
 * Loads animated GIFs from the client's resources on a background executor, flattens each frame
 * onto one shared canvas, and registers every composited frame as its own dynamic texture.
 * getOrLoadGif is meant to be polled: the first call starts a decode task and returns null, and
 * later calls return null until that task finishes. The call that sees the finished task gets its
 * container once, while CACHE keeps it for direct hits afterwards. Texture registration and the
 * CACHE write run on the client thread through Minecraft.submit, and the worker blocks on that
 * step. clearCache releases every registered frame texture and cancels pending tasks.
 */
package com.evrenex.clickpoint.client.utils;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GifManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Finished GIFs keyed by the source .gif location; entries are written only from the
     * client-thread step of a load task and removed only by clearCache.
     */
    private static final Map<ResourceLocation, GifContainer> CACHE = new ConcurrentHashMap<>();
    /**
     * Decode tasks that are pending, or finished but not yet collected; getOrLoadGif removes an
     * entry once it reads the outcome, so a task that gave null leaves no entry and the next call
     * starts a fresh decode.
     */
    private static final Map<ResourceLocation, CompletableFuture<GifContainer>> LOADING_TASKS = new ConcurrentHashMap<>();

    /**
     * True only after the client-thread registration has finished; a GIF that is still decoding
     * reports false.
     */
    public static boolean isCached(ResourceLocation loc) {
        return CACHE.containsKey(loc);
    }
    /**
     * frames holds one texture location per GIF frame in file order, and frameCount equals its
     * size.
     */
    public record GifContainer(List<ResourceLocation> frames, int frameCount) {}

    public static GifContainer getOrLoadGif(ResourceLocation loc) {
        if (CACHE.containsKey(loc)) return CACHE.get(loc);

        // Asyncroniczne dekodowanie jeśli GIF jest nowy
        if (!LOADING_TASKS.containsKey(loc)) {
            CompletableFuture<GifContainer> task = CompletableFuture.supplyAsync(() -> {
                try {
                    Minecraft mc = Minecraft.getInstance();
                    List<NativeImage> nativeFrames = decodeFrames(loc);
                    // Null here means decodeFrames found no frames or an oversized logical screen,
                    // so the task completes with null.
                    if (nativeFrames == null) return null;
                    int count = nativeFrames.size();

                    // Blocks this worker until the client thread has run the registration, so the
                    // task's result is the finished container.
                    return mc.submit(() -> {
                        List<ResourceLocation> frameLocs = new ArrayList<>();
                        for (int i = 0; i < nativeFrames.size(); i++) {
                            NativeImage nativeFrame = nativeFrames.get(i);
                            // For namespace clickpoint and path gifs/Spin.gif, frame 2 becomes
                            // clickpoint:dynamic_gif/clickpoint/gifs/spin_f2; every occurrence of
                            // .gif in the path is removed and the whole path is lower-cased.
                            String framePath = "dynamic_gif/" + loc.getNamespace() + "/" + loc.getPath().replace(".gif", "") + "_f" + i;
                            ResourceLocation frameLoc = ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), framePath.toLowerCase());

                            mc.getTextureManager().register(frameLoc, new DynamicTexture(nativeFrame));
                            frameLocs.add(frameLoc);
                        }
                        GifContainer newContainer = new GifContainer(frameLocs, count);
                        CACHE.put(loc, newContainer);
                        return newContainer;
                    }).get();
                } catch (Exception e) {
                    // Missing resources, unreadable data and failures from the client-thread step
                    // all end here, so the task completes with null rather than exceptionally.
                    LOGGER.error("[ClickPoint] Failed to decode GIF: {}", loc, e);
                    return null;
                }
            }, Util.backgroundExecutor());

            LOADING_TASKS.put(loc, task);
        }

        CompletableFuture<GifContainer> ongoingTask = LOADING_TASKS.get(loc);
        // isDone is also true after cancellation; get then throws, and the catch drops the task
        // just as a normal completion does.
        if (ongoingTask != null && ongoingTask.isDone()) {
            try {
                GifContainer container = ongoingTask.get();
                LOADING_TASKS.remove(loc);
                return container;
            } catch (Exception e) {
                LOADING_TASKS.remove(loc);
                return null;
            }
        }
        return null;
    }

    // Reads a GIF from the client's resources and composites its frames, disposal included
    static List<NativeImage> decodeFrames(ResourceLocation loc) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        Optional<Resource> resourceOptional = mc.getResourceManager().getResource(loc);

        if (resourceOptional.isEmpty()) {
            throw new FileNotFoundException("Resource path not found: " + loc);
        }

        try (InputStream is = resourceOptional.get().open()) {
            ImageInputStream iis = ImageIO.createImageInputStream(is);
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(iis);
            int count = reader.getNumImages(true);
            if (count <= 0) { reader.dispose(); return null; }

            // Canvas size comes from the logical screen descriptor rather than the first frame,
            // because frames may be smaller and placed at offsets.
            Element screen = (Element) ((Element) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"))
                    .getElementsByTagName("LogicalScreenDescriptor").item(0);
            int width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            int height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));

            // Reject oversized GIFs before allocating the canvas and frame buffers
            if (width > 4096 || height > 4096) {
                LOGGER.warn("[ClickPoint] GIF is too large to safely render ({}x{}): {}", width, height, loc);
                reader.dispose();
                return null;
            }

            // One canvas is kept across all frames so each frame paints over whatever earlier
            // frames left visible.
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = canvas.createGraphics();
            List<NativeImage> nativeFrames = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                BufferedImage frame = reader.read(i);
                Element descriptor = (Element) ((Element) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0"))
                        .getElementsByTagName("ImageDescriptor").item(0);
                int left = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
                int top = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
                // The composite is reset each frame because a disposal step may have left it set
                // to Clear; SrcOver lets transparent frame pixels keep what lies below.
                g2d.setComposite(AlphaComposite.SrcOver);
                g2d.drawImage(frame, left, top, null);

                // Each NativeImage is a full-size copy of the canvas taken before disposal is
                // applied, so it shows this frame over everything still visible.
                NativeImage ni = new NativeImage(width, height, true);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        ni.setPixelRGBA(x, y, colorToABGR(canvas.getRGB(x, y)));
                    }
                }
                nativeFrames.add(ni);

                // Stays "none" when the metadata has no GraphicControlExtension or cannot be read,
                // and the canvas is then carried unchanged into the next frame.
                String disposal = "none";
                try {
                    IIOMetadata metadata = reader.getImageMetadata(i);
                    Node root = metadata.getAsTree("javax_imageio_gif_image_1.0");
                    for (int j = 0; j < root.getChildNodes().getLength(); j++) {
                        Node node = root.getChildNodes().item(j);
                        if (node.getNodeName().equalsIgnoreCase("GraphicControlExtension")) {
                            disposal = ((Element)node).getAttribute("disposalMethod");
                            break;
                        }
                    }
                } catch (Exception ignored) {}

                // Both disposal modes are handled alike: the frame's rectangle is cleared to
                // transparent pixels, so the next frame is drawn over an empty area there.
                if (disposal.equals("restoreToBackgroundColor") || disposal.equals("restoreToPrevious")) {
                    g2d.setComposite(AlphaComposite.Clear);
                    g2d.fillRect(left, top, frame.getWidth(), frame.getHeight());
                }
            }

            g2d.dispose();
            reader.dispose();
            return nativeFrames;
        }
    }

    public static void clearCache() {
        Minecraft mc = Minecraft.getInstance();
        // Textures are released before the map is cleared, since the frame locations are reachable
        // only through the cached containers.
        CACHE.forEach((loc, container) -> {
            for (ResourceLocation frameLoc : container.frames()) {
                mc.getTextureManager().release(frameLoc);
            }
        });
        CACHE.clear();
        LOADING_TASKS.forEach((loc, future) -> future.cancel(true));
        LOADING_TASKS.clear();
        LOGGER.info("[ClickPoint] VRAM Flush: Dynamic textures released.");
    }

    /**
     * Swaps the red and blue bytes while keeping alpha and green: 0x80FF0000 (half-transparent
     * red) gives a=0x80, r=0xFF, g=0, b=0 and returns 0x800000FF.
     */
    private static int colorToABGR(int argb) {
        int a = (argb >> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
}
