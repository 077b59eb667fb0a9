package com.evrenex.clickpoint;

import com.evrenex.clickpoint.example.ClickPointExample;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/** Runs the start's lines on the stand-in game, once started, and writes the data packs the tests load. */
public final class TestGame {
    /** Elements of the layout clickpoint:test; "mover" goes from x 10 to x 110 over 20 ticks, then loops. */
    public static final String LAYOUT = """
            {"elements": {
              "mover": {"type": "clickpoint:image", "x": 10, "y": 10, "width": 10, "height": 10, "texture": "clickpoint:textures/mover.png",
                        "keyframes": [{"tick": 0, "x": 10, "y": 10}, {"tick": 20, "x": 110, "y": 10}]},
              "label": {"type": "clickpoint:text", "x": 10, "y": 50, "text": "Hi", "color": 0, "command": "say hi"},
              "coin": {"type": "clickpoint:sprite", "x": 10, "y": 80, "width": 10, "height": 10, "texture": "clickpoint:textures/coin.png",
                       "frameCount": 4, "frameSpeed": 2},
              "target_zone": {"type": "clickpoint:image", "x": 22, "y": 80, "width": 10, "height": 10, "texture": "clickpoint:textures/goal.png"},
              "flame": {"type": "clickpoint:gif", "x": 150, "y": 10, "width": 8, "height": 8, "texture": "clickpoint:textures/flame.gif"}
            }}""";

    static {
        // Runs once, when the class loads. Every test class then drives the same game.
        ClickPointExample.start();
    }

    private TestGame() {
    }

    /** Writes the files (path, then content) and the GIF textures/flame.gif into a folder, loads it, and returns the log. */
    public static String load(Path folder, String... files) throws IOException {
        // Arguments come in path and content pairs; an odd count throws on the last path.
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(folder.resolve(files[i]).getParent());
            Files.writeString(folder.resolve(files[i]), files[i + 1]);
        }
        // Written on each load because LAYOUT's flame element names it: two frames, red then
        // green.
        writeGif(folder.resolve("assets/clickpoint/textures/flame.gif"), 0xFF0000, 0x00FF00);
        return capture(() -> ClickPointExample.load(folder));
    }

    /** Runs the lines as the start does and returns what they printed and logged. */
    public static String run(String... lines) throws IOException {
        return capture(() -> {
            for (String line : lines) ClickPointExample.run(line);
        });
    }

    /**
     * System.out and System.err are global, so while the step runs this also takes the output of
     * other threads. The streams are restored even when the step throws, but the captured text is
     * then neither echoed nor returned.
     */
    private static String capture(Step step) throws IOException {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            step.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Echoed so the text still shows in the test output.
        out.print(buffer);
        return buffer.toString();
    }

    private interface Step {
        void run() throws IOException;
    }

    /** A 2x2 GIF with one frame of each RGB colour. */
    public static void writeGif(Path file, int... colors) throws IOException {
        // Each colour becomes {colour, 0, 0, 2, 0}: a frame covering the whole 2x2 screen, not
        // restored.
        writeFrames(file, Arrays.stream(colors).mapToObj(color -> new int[] {color, 0, 0, 2, 0}).toArray(int[][]::new));
    }

    /**
     * A GIF on a 2x2 screen with a frame for each {RGB colour, left, top, size, 1 to restore it to the
     * background afterwards}: a square of that colour and size at left, top.
     */
    public static void writeFrames(Path file, int[]... frames) throws IOException {
        Files.createDirectories(file.getParent());
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            IIOMetadata screen = writer.getDefaultStreamMetadata(null);
            set(screen, "javax_imageio_gif_stream_1.0", "LogicalScreenDescriptor", "logicalScreenWidth", "2", "logicalScreenHeight", "2");
            writer.prepareWriteSequence(screen);
            for (int[] frame : frames) {
                BufferedImage image = new BufferedImage(frame[3], frame[3], BufferedImage.TYPE_INT_RGB);
                for (int p = 0; p < frame[3] * frame[3]; p++) image.setRGB(p % frame[3], p / frame[3], frame[0]);
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
                String image10 = "javax_imageio_gif_image_1.0";
                set(metadata, image10, "ImageDescriptor", "imageLeftPosition", "" + frame[1], "imageTopPosition", "" + frame[2]);
                set(metadata, image10, "GraphicControlExtension", "disposalMethod", frame[4] == 1 ? "restoreToBackgroundColor" : "none");
                writer.writeToSequence(new IIOImage(image, null, metadata), null);
            }
            writer.endWriteSequence();
        }
    }

    /**
     * Edits a copy of the metadata tree and writes it back. The node must already exist in the
     * default metadata, or item(0) gives null.
     */
    private static void set(IIOMetadata metadata, String format, String node, String... attributes) throws IOException {
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        IIOMetadataNode element = (IIOMetadataNode) root.getElementsByTagName(node).item(0);
        for (int i = 0; i < attributes.length; i += 2) element.setAttribute(attributes[i], attributes[i + 1]);
        metadata.setFromTree(format, root);
    }
}
