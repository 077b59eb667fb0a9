/*
 * Drives the layout editor through TestGame: each test loads clickpoint:test, points the game
 * directory at its temporary pack so exports land there, and opens the editor on it. The tests
 * trace clicks on the timeline, play and save controls and drags on elements, and check the
 * editor's tick, element positions, keyframes and the exported JSON.
 */
package com.evrenex.clickpoint;

import static com.evrenex.clickpoint.TestGame.LAYOUT;
import static com.evrenex.clickpoint.TestGame.load;
import static com.evrenex.clickpoint.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrenex.clickpoint.client.animation.Keyframe;
import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.layout.UiLayout;
import com.evrenex.clickpoint.client.layout.UiRegistry;
import com.evrenex.clickpoint.client.screens.EditorScreen;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorScreenTest {
    /**
     * The mover's two keyframes from TestGame.LAYOUT as they are expected to load, including the
     * last two values that the JSON leaves out.
     */
    private static final List<Keyframe> LOADED_KEYFRAMES = List.of(new Keyframe(0, 10, 10, 1, 0), new Keyframe(20, 110, 10, 1, 0));

    @TempDir
    Path pack;

    @BeforeEach
    void openEditor() throws Exception {
        load(pack, "data/clickpoint/layouts/test.json", LAYOUT);
        Minecraft.getInstance().gameDirectory = pack.toFile();
        run("/clickpoint edit clickpoint:test");
    }

    @AfterEach
    void closeScreen() throws Exception {
        run("close");
    }

    @Test
    void editorListsDragsKeyframesPlaysAndExports() throws Exception {
        EditorScreen editor = (EditorScreen) Minecraft.getInstance().screen;
        String sidebar = run("render");
        for (String name : new String[] {"mover", "label", "coin", "target_zone", "flame"}) {
            assertTrue(sidebar.contains("text '" + name + "'"), name);
        }
        // Clicking 73,220 sets the timeline to tick 10; the coin is then dragged from 15,85 to
        // 35,95, a move of 20,10 that takes it from 10,80 to 30,90 and records a keyframe at tick
        // 10.
        run("click 73 220", "click 15 85", "drag 35 95", "release 35 95");
        assertEquals(10, editor.getCurrentTick());
        BaseElement coin = element(editor, "coin");
        assertEquals(30, coin.getX());
        assertEquals(List.of(new Keyframe(10, 30, 90, 1, 0)), coin.getKeyframes());

        // 10,210 toggles playback; three ticks advance the editor from 10 to 13.
        run("click 10 210", "tick 3");
        assertTrue(editor.isPlaying());
        assertEquals(13, editor.getCurrentTick());
        assertTrue(run("render").contains("text 'Pause'"));
        // A second click pauses, so a further tick leaves it at 13.
        run("click 10 210", "tick");
        assertEquals(13, editor.getCurrentTick());

        assertTrue(run("click 210 220").contains("[chat] §6[ClickPoint]§a Saved!"));
        JsonElement exported = JsonParser.parseString(Files.readString(pack.resolve("config/clickpoint/exported_layouts/test.json")));
        UiLayout loaded = UiLayout.CODEC.parse(JsonOps.INSTANCE, exported).resultOrPartial(error -> { }).orElseThrow();
        // Re-encoding the parsed export gives the same JSON, so the file round-trips through
        // UiLayout.CODEC.
        assertEquals(exported, UiLayout.CODEC.encodeStart(JsonOps.INSTANCE, loaded).resultOrPartial(error -> { }).orElseThrow());
        assertEquals(coin.getKeyframes(), ((BaseElement) loaded.elements().get("coin")).getKeyframes());
    }

    @Test
    void resetRestoresTheLoadedLayoutWhichDragsNeverChange() throws Exception {
        EditorScreen editor = (EditorScreen) Minecraft.getInstance().screen;
        // Two rounds check that a reset still works after an earlier reset.
        for (int reset = 0; reset < 2; reset++) {
            // Dragging by 30,10 moves the mover from x 10 to x 40.
            run("click 15 15", "drag 45 25", "release 45 25");
            assertEquals(40, element(editor, "mover").getX());
            run("click 210 195");
            // Both the editor's mover and the registry's loaded one must match the layout, so
            // drags never reach the registry copy.
            for (BaseElement mover : List.of(element(editor, "mover"),
                    (BaseElement) UiRegistry.SCENES.get(ResourceLocation.parse("clickpoint:test")).elements().get("mover"))) {
                assertEquals(10, mover.getX());
                assertEquals(LOADED_KEYFRAMES, mover.getKeyframes());
            }
        }
    }

    @Test
    void elementsAreDrawnAtTheTimelineTickWhereTheirOutlineIs() throws Exception {
        run("click 15 15");
        String atStart = run("render");
        assertTrue(atStart.contains("mover.png uv 0,0 of 256x256 at 10,10"), atStart);
        // The selection outline starts one pixel outside the element, at 9,9 for a mover at 10,10.
        assertTrue(atStart.contains("outline at 9,9"));
        String atTen = run("click 73 220", "render");
        assertTrue(atTen.contains("mover.png uv 0,0 of 256x256 at 60,10"), atTen);
        assertTrue(atTen.contains("outline at 59,9"));
    }

    private static BaseElement element(EditorScreen editor, String name) {
        return (BaseElement) editor.getElements().get(ResourceLocation.parse(name));
    }
}
