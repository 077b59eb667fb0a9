/*
 * Edits a layout taken from UiRegistry.SCENES: elements are dragged to new positions, each drag
 * while paused records a keyframe at the current timeline tick, and Export writes the layout as
 * JSON. currentTick is shared state. tick() advances it while playing, a timeline click sets it,
 * render passes it to elements through a CustomDeltaTracker, and drags key new keyframes by it.
 * mouseClicked picks an element and stores the grab offset, mouseDragged moves it and records
 * keyframes, and mouseReleased ends the drag.
 */
package com.evrenex.clickpoint.client.screens;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.animation.Keyframe;
import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.evrenex.clickpoint.client.layout.UiLayout;
import com.evrenex.clickpoint.client.layout.UiRegistry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.serialization.JsonOps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class EditorScreen extends ClickPointScreen {
    private static final int SIDEBAR_WIDTH = 120;
    private static final int TIMELINE_HEIGHT = 40;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @Getter
    private int currentTick = 0;
    @Getter
    private boolean isPlaying = false;
    /**
     * Timeline length; the tick wraps so that 99 + 1 becomes 0.
     */
    private final int maxTicks = 100;

    private IClickPointElement draggedElement = null;
    private IClickPointElement selectedElement = null;
    /**
     * Cursor offset from the element's animated top-left at grab time, so the element does not
     * jump to the cursor when a drag starts.
     */
    private double dragOffsetX, dragOffsetY;

    public EditorScreen(ResourceLocation layoutId) {
        super(layoutId, Component.literal("ClickPoint Editor - " + layoutId.toString()));
        UiLayout original = UiRegistry.SCENES.get(layoutId);
        if (original != null) {
            // String ids are turned back into resource locations, so each key must be a valid
            // resource location string; a key without a namespace gets minecraft.
            original.getClonedElements().forEach((id, el) -> this.elements.put(ResourceLocation.parse(id), el));
        }
    }

    @Override
    protected void init() {
        int sidebarX = this.width - SIDEBAR_WIDTH;

        // Button positions come from the current width and height; init runs again on resize, so
        // they follow the window.
        this.addRenderableWidget(Button.builder(Component.literal("Export"), b -> exportToFile())
                .bounds(sidebarX + 5, this.height - 25, 110, 20).build());

        // The label is taken from isPlaying when the widgets are built, so a rebuild after a
        // resize shows the current state.
        this.addRenderableWidget(Button.builder(Component.literal(isPlaying ? "Pause" : "Play"), b -> {
            isPlaying = !isPlaying;
            b.setMessage(Component.literal(isPlaying ? "Pause" : "Play"));
        }).bounds(5, this.height - TIMELINE_HEIGHT + 5, 50, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Reset to Default"), b -> resetToOriginal())
                .bounds(sidebarX + 5, this.height - 50, 110, 20).build());
    }

    @Override
    public void tick() {
        super.tick();
        if (isPlaying) {
            currentTick = (currentTick + 1) % maxTicks;
        }
    }

    private void exportToFile() {
        Map<String, IClickPointElement> exportMap = new LinkedHashMap<>();
        // Only paths are kept, so namespaces are dropped and two ids with the same path collapse
        // into the later one.
        elements.forEach((id, el) -> exportMap.put(id.getPath(), el));
        UiLayout layout = new UiLayout(exportMap);
        // resultOrPartial logs any encoding error and returns a partial result when one exists;
        // when there is no result at all, nothing is written.
        UiLayout.CODEC.encodeStart(JsonOps.INSTANCE, layout).resultOrPartial(err -> ClickPoint.LOGGER.error("Export failed: {}", err)).ifPresent(json -> {
            try {
                // Writes to config/clickpoint/exported_layouts/<path>.json under the game
                // directory, so clickpoint:main becomes main.json; an existing file is
                // overwritten.
                Path path = Minecraft.getInstance().gameDirectory.toPath().resolve("config/clickpoint/exported_layouts")
                        .resolve(layoutId.getPath() + ".json");
                // Missing parent folders are created first, because writeString fails if they do
                // not exist.
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(json));
                Minecraft.getInstance().gui.getChat().addMessage(Component.literal("§6[ClickPoint]§a Saved!"));
            } catch (Exception e) {
                // Write failures are only logged; no chat message is shown.
                ClickPoint.LOGGER.error("Failed to write export file", e);
            }
        });
    }

    @Override
    public void render(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);

        // The partial tick is added only while playing, so a paused timeline draws exactly at
        // currentTick; tick 12 with partial 0.4 draws at 12.4 while playing.
        float visualTick = currentTick + (isPlaying ? partialTick : 0);
        DeltaTracker editorTracker = new CustomDeltaTracker(visualTick);

        for (IClickPointElement element : elements.values()) {
            int drawX = element.getX();
            int drawY = element.getY();

            // BaseElements are outlined at their animated position so the outline surrounds where
            // they are drawn, not their stored x and y.
            if (element instanceof BaseElement be) {
                drawX = be.getAnimatedX(visualTick);
                drawY = be.getAnimatedY(visualTick);
            }

            element.render(gui, mouseX, mouseY, editorTracker);

            // The selected element gets an opaque outline and its keyframe path, and a hovered
            // element gets a translucent one; selection wins over hover.
            if (element == selectedElement) {
                gui.renderOutline(drawX - 1, drawY - 1, element.getWidth() + 2, element.getHeight() + 2, 0xFFFFFFFF);
                if (element instanceof BaseElement be) {
                    renderPath(gui, be);
                }
            } else if (element.isMouseOver(mouseX, mouseY)) {
                gui.renderOutline(drawX - 1, drawY - 1, element.getWidth() + 2, element.getHeight() + 2, 0xAAFFFFFF);
            }
        }

        renderSidebar(gui);
        renderTimeline(gui);
    }

    private void renderSidebar(GuiGraphics gui) {
        int sidebarX = this.width - SIDEBAR_WIDTH;
        gui.fill(sidebarX, 0, this.width, this.height - TIMELINE_HEIGHT, 0xAA000000);
        gui.drawString(this.font, "Elements:", sidebarX + 5, 5, 0xFFFFFF);
        int y = 20;
        for (var entry : elements.entrySet()) {
            // The selected element's name is highlighted; rows are 12 pixels apart and do not
            // scroll.
            int color = entry.getValue() == selectedElement ? 0xFFFFCC00 : 0xAAAAAA;
            gui.drawString(this.font, entry.getKey().getPath(), sidebarX + 10, y, color);
            y += 12;
        }
    }

    private void renderTimeline(GuiGraphics gui) {
        int ty = this.height - TIMELINE_HEIGHT;
        gui.fill(0, ty, this.width, this.height, 0xDD111111);
        gui.renderOutline(0, ty, this.width, 1, 0xFF444444);

        int trackX = 60;
        // The track runs from x=60 to 70 pixels short of the sidebar, so a 480-wide screen gives
        // 480-120-70 = 290; mouseClicked repeats these numbers.
        int trackW = this.width - SIDEBAR_WIDTH - 70;
        gui.fill(trackX, ty + 18, trackX + trackW, ty + 22, 0xFF333333);

        float progress = (float) currentTick / maxTicks;
        // Tick 50 of 100 on a 290-pixel track puts the handle at 60 + 145 = 205.
        int handleX = trackX + (int) (progress * trackW);
        gui.fill(handleX - 2, ty + 10, handleX + 2, ty + 30, 0xFFFF0000);

        gui.drawString(this.font, "Tick: " + currentTick, trackX, ty + 5, 0xAAAAAA);
    }

    private void renderPath(GuiGraphics gui, BaseElement be) {
        List<Keyframe> kfs = be.getKeyframes();
        if (kfs.isEmpty()) return;
        for (int i = 0; i < kfs.size(); i++) {
            Keyframe currentKf = kfs.get(i);
            // The keyframe at the current tick is drawn yellow and the others cyan.
            int dotColor = (currentKf.tick() == currentTick) ? 0xFFFFFF00 : 0xFF00FFFF;
            gui.fill(currentKf.x() - 1, currentKf.y() - 1, currentKf.x() + 2, currentKf.y() + 2, dotColor);

            if (i < kfs.size() - 1) {
                Keyframe nextKf = kfs.get(i + 1);
                drawPathLine(gui, currentKf.x(), currentKf.y(), nextKf.x(), nextKf.y(), 0x4400FFFF);
            }
        }
    }

    private void drawPathLine(GuiGraphics gui, int x1, int y1, int x2, int y2, int color) {
        gui.fill(x1, y1, x2, y1 + 1, color);
        // Draws an L shape: across at y1 from x1 to x2, then down at x2 from y1 to y2.
        gui.fill(x2, y1, x2 + 1, y2, color);
    }

    private void resetToOriginal() {
        UiLayout original = UiRegistry.SCENES.get(layoutId);
        if (original != null) {
            // The map is cleared only when the registered layout still exists; otherwise the edits
            // stay in place.
            elements.clear();
            original.getClonedElements().forEach((id, el) -> {
                elements.put(ResourceLocation.parse(id), el);
                if (el instanceof BaseElement be) be.resetAnimation(0L);
            });
            currentTick = 0;
            isPlaying = false;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int ty = this.height - TIMELINE_HEIGHT;
        int trackX = 60;
        int trackW = this.width - SIDEBAR_WIDTH - 70;

        // A click anywhere below the timeline's top edge and between the track ends sets the tick
        // before element picking; x=205 on a 290-pixel track gives 145/290 = 0.5, so tick 50.
        if (mouseY > ty && mouseX > trackX && mouseX < trackX + trackW) {
            float pct = (float) (mouseX - trackX) / trackW;
            currentTick = (int) (pct * maxTicks);
            return true;
        }

        // The left button selects the topmost element under the cursor, and a click on empty space
        // clears the selection; other buttons fall through.
        if (button == 0) {
            List<ResourceLocation> keys = new ArrayList<>(elements.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) {
                IClickPointElement element = elements.get(keys.get(i));
                if (element.isMouseOver(mouseX, mouseY)) {
                    selectedElement = element;
                    draggedElement = element;
                    if (element instanceof BaseElement be) {
                        be.setDragging(true);
                        // The offset uses currentTick without a partial tick, matching how a
                        // paused timeline is drawn.
                        dragOffsetX = mouseX - be.getAnimatedX(currentTick);
                        dragOffsetY = mouseY - be.getAnimatedY(currentTick);
                    }
                    return true;
                }
            }
            selectedElement = null;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggedElement instanceof BaseElement be) {
            int newX = (int) (mouseX - dragOffsetX);
            int newY = (int) (mouseY - dragOffsetY);
            be.setPosition(newX, newY);

            // While paused, each drag event replaces the keyframe at currentTick with the new
            // position, using the fixed values 1.0f and 0.0f; sorting keeps ticks ascending so
            // renderPath joins neighbours in time order.
            if (!isPlaying) {
                be.getKeyframes().removeIf(k -> k.tick() == currentTick);
                be.getKeyframes().add(new Keyframe(currentTick, newX, newY, 1.0f, 0.0f));
                be.getKeyframes().sort(Comparator.comparingInt(Keyframe::tick));
            }
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends the drag.
        if (draggedElement instanceof BaseElement be) be.setDragging(false);
        draggedElement = null;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Every method reports the same fixed value, so elements read an absolute tick position
     * instead of a frame delta; PlayScreen uses it too.
     */
    public static class CustomDeltaTracker implements DeltaTracker {
        private final float delta;
        public CustomDeltaTracker(float delta) {
            this.delta = delta;
        }
        @Override
        public float getGameTimeDeltaTicks() {
            return delta;
        }
        @Override
        public float getRealtimeDeltaTicks() {
            return delta;
        }
        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return delta;
        }
        public float getPausedTickDelta() {
            return 0.0f;
        }
    }
}
