/*
 * Drives the mod through TestGame as a player would, by typed commands, ticks, clicks, keys and
 * renders, and checks what gets printed or logged. Each test starts from the clickpoint:test
 * layout in a fresh temporary pack and closes any open screen afterwards; expected coordinates are
 * traced from TestGame.LAYOUT.
 */
package com.evrenex.clickpoint;

import static com.evrenex.clickpoint.TestGame.LAYOUT;
import static com.evrenex.clickpoint.TestGame.load;
import static com.evrenex.clickpoint.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.layout.UiRegistry;
import com.evrenex.clickpoint.client.screens.PlayScreen;
import com.evrenex.clickpoint.client.utils.GifManager;
import com.evrenex.clickpoint.server.registry.ClickPointRegistries;

import java.nio.file.Path;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClickPointTest {
    private static final ResourceLocation TEST = ResourceLocation.parse("clickpoint:test");

    @TempDir
    Path pack;

    @BeforeEach
    void loadTestLayout() throws Exception {
        load(pack, "data/clickpoint/layouts/test.json", LAYOUT);
    }

    /**
     * run sends clicks and keys to whatever screen is open, so a screen left by one test would
     * take the next test's input.
     */
    @AfterEach
    void closeScreen() throws Exception {
        run("close");
    }

    @Test
    void modStartsWithItsTypesPayloadListenersAndCommands() throws Exception {
        for (String type : new String[] {"image", "text", "sprite", "gif"}) {
            assertNotNull(ClickPointRegistries.REGISTRY.get(ResourceLocation.fromNamespaceAndPath("clickpoint", type)), type);
        }
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(ResourceLocation.parse("clickpoint:element_click")));
        assertEquals(2, NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().size());
        // CommandDispatcher completes the text after the last space; here it is empty, so every
        // subcommand is offered.
        assertTrue(run("tab /clickpoint ").contains("[edit, open]"));
    }

    @Test
    void layoutsLoadAndBadFilesAreLoggedByName() throws Exception {
        // bad_type names an unregistered type and no_width lacks width, so both are expected to be
        // rejected and logged, while the file under data/other/elements holds one element, not a
        // layout.
        String log = load(pack, "data/clickpoint/layouts/bad_type.json", "{\"elements\": {\"a\": {\"type\": \"clickpoint:nope\"}}}",
                "data/clickpoint/layouts/no_width.json",
                "{\"elements\": {\"a\": {\"type\": \"clickpoint:image\", \"x\": 1, \"y\": 1, \"height\": 1, \"texture\": \"a:b\"}}}",
                "data/other/elements/button.json", "{\"type\": \"clickpoint:text\", \"x\": 1, \"y\": 2, \"text\": \"OK\", \"color\": 0}");
        assertEquals(Set.of(TEST), UiRegistry.SCENES.keySet());
        assertEquals(5, UiRegistry.SCENES.get(TEST).elements().size());
        assertEquals(2, UiRegistry.ELEMENTS.get(ResourceLocation.parse("other:button")).getY());
        // Each message gives the file's id and the element key a before the codec's error.
        assertTrue(log.contains("Failed to parse clickpoint:bad_type: a: Unknown registry key: clickpoint:nope"), log);
        assertTrue(log.contains("Failed to parse clickpoint:no_width: a: No key width"), log);
    }

    @Test
    void openDrawsEachElementAndCompletesLayoutNames() throws Exception {
        assertTrue(run("tab /clickpoint open ").contains("[clickpoint:test]"));
        // Without an id the open node has no command, so the dispatcher throws and run prints its
        // message.
        assertTrue(run("/clickpoint open").contains("Unknown or incomplete command"));
        assertTrue(run("/clickpoint open clickpoint:nope").contains("Layout 'clickpoint:nope' not found"));
        assertNull(Minecraft.getInstance().screen);

        String first = run("/clickpoint open clickpoint:test", "render");
        assertTrue(Minecraft.getInstance().screen instanceof PlayScreen);
        // The mover is drawn from its position to position plus size: 10,10 to 20,20.
        assertTrue(first.contains("blit clickpoint:textures/mover.png uv 0,0 of 256x256 at 10,10 to 20,20"), first);
        assertTrue(first.contains("text 'Hi' at 10,50"));
        assertTrue(first.contains("blit clickpoint:textures/goal.png uv 0,0 of 256x256 at 22,80"));
        String coin = coinBlit(first);
        // coin has frameSpeed 2, so two ticks are expected to show another frame.
        assertNotEquals(coin, coinBlit(run("tick 2", "render")), "sprite frame follows game time");
    }

    @Test
    void clickRunsTheElementsCommandOnTheServer() throws Exception {
        // 11,52 lies on label, drawn at 10,50, whose entry carries the command say hi.
        String clicked = run("/clickpoint open clickpoint:test", "click 11 52");
        assertTrue(clicked.contains("[sound] minecraft:ui.button.click"));
        assertTrue(clicked.contains("[server] runs 'say hi' at permission level 0"));
        // 15,85 lies on coin (x 10 to 20, y 80 to 90), which has no command.
        assertEquals("", run("click 15 85"), "an element without a command runs nothing");
    }

    @Test
    void gifFramesAreDrawnOnceDecodedAndReleased() throws Exception {
        run("/clickpoint open clickpoint:test");
        String drawn = "";
        // Polls up to 200 renders 20 ms apart, about four seconds, until a decoded GIF frame is
        // drawn.
        for (int i = 0; i < 200 && !drawn.contains("dynamic_gif"); i++) {
            Thread.sleep(20);
            drawn = run("render");
        }
        Matcher frame = Pattern.compile("blit (\\S+dynamic_gif\\S+)").matcher(drawn);
        assertTrue(frame.find(), drawn);
        assertFalse(run("tick 2", "render").contains(frame.group(1)), "gif frame follows game time");
        ResourceLocation texture = ResourceLocation.parse(frame.group(1));
        assertNotNull(Minecraft.getInstance().getTextureManager().getTexture(texture));
        // Clearing the cache is expected to unregister the frame textures too.
        GifManager.clearCache();
        assertNull(Minecraft.getInstance().getTextureManager().getTexture(texture));
    }

    @Test
    void focusedControllableElementMovesWithKeysUntilItTouchesTheTarget() throws Exception {
        run("/clickpoint open clickpoint:test");
        BaseElement coin = (BaseElement) ((PlayScreen) Minecraft.getInstance().screen).getElements()
                .get(ResourceLocation.parse("clickpoint:coin"));
        coin.setControllable(true);
        // A controllable element still ignores keys until it is focused.
        assertEquals("", run("key 68"), "not focused yet");
        coin.setFocused(true);
        // The coin ends at 12,80, spanning x 12 to 22, so it does not yet overlap target_zone,
        // which starts at x 22.
        assertEquals("", run("key 87", "key 264", "key 65", "key 262", "key 68"));
        assertEquals(12, coin.getX());
        assertEquals(80, coin.getY());
        assertTrue(run("key 68").contains("[action bar] §a[ClickPoint] Puzzle Completed!"));
        // The registry's coin stays at 10, so the screen moves its own copy.
        assertEquals(10, UiRegistry.SCENES.get(TEST).elements().get("coin").getX(), "the loaded layout is not moved");
    }

    @Test
    void playScreenAnimatesKeyframesAndLoops() throws Exception {
        run("/clickpoint open clickpoint:test");
        // Ten of the 20 ticks put the mover halfway: 10 + (110 - 10) * 10 / 20 = 60.
        assertTrue(run("tick 10", "render").contains("mover.png uv 0,0 of 256x256 at 60,10"));
        // After 20 ticks the animation loops back to the first keyframe, x 10.
        assertTrue(run("tick 10", "render").contains("mover.png uv 0,0 of 256x256 at 10,10"));
    }

    private static String coinBlit(String drawn) {
        return drawn.lines().filter(line -> line.contains("coin.png")).findFirst().orElseThrow();
    }
}
