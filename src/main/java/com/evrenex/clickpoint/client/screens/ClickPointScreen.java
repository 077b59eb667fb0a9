/*
 * Base for screens that show a layout: it holds a layout id and an insertion-ordered map from
 * element ids to elements, and routes input to those elements. Subclasses draw in map order and
 * clicks are offered in reverse order, so the last-added element is topmost. Adding the screen
 * rewinds each BaseElement's animation to zero. A key press goes to the first focused,
 * controllable BaseElement that accepts it, and then the onControllableElementMoved hook is
 * called.
 */
package com.evrenex.clickpoint.client.screens;

import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class ClickPointScreen extends Screen {
    protected final ResourceLocation layoutId;
    /**
     * LinkedHashMap keeps insertion order, which both click priority and draw order depend on;
     * subclasses fill and clear this shared map.
     */
    protected final Map<ResourceLocation, IClickPointElement> elements = new LinkedHashMap<>();

    protected ClickPointScreen(ResourceLocation layoutId, Component title) {
        super(title);
        this.layoutId = layoutId;
    }

    protected ClickPointScreen(ResourceLocation layoutId, Map<ResourceLocation, IClickPointElement> initialElements, Component title) {
        super(title);
        this.layoutId = layoutId;
        // A null map leaves the screen empty instead of failing.
        if (initialElements != null) {
            this.elements.putAll(initialElements);
        }
    }

    @Override
    public void added() {
        super.added();
        for (var element : elements.values()) {
            if (element instanceof BaseElement base) {
                // Runs each time the screen is added, so animations restart from tick 0 on every
                // open.
                base.resetAnimation(0L);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Copied into a list so it can be walked backwards by index, giving the last-inserted
        // element the first chance to consume the click.
        List<IClickPointElement> elementList = new ArrayList<>(elements.values());
        for (int i = elementList.size() - 1; i >= 0; i--) {
            IClickPointElement element = elementList.get(i);

            if (element.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Stops at the first focused, controllable element whose handler returns true; later
        // elements never see the key.
        for (var element : elements.values()) {
            if (element instanceof BaseElement base) {
                if (base.isFocused() && base.isControllable()) {
                    if (base.handleKeyPressed(keyCode, scanCode, modifiers)) {
                        onControllableElementMoved(base);
                        return true;
                    }
                }
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Empty hook, called after a controllable element consumed a key press, so subclasses can
     * react to the move.
     */
    protected void onControllableElementMoved(BaseElement element) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    public ResourceLocation getLayoutId() {
        return layoutId;
    }

    /**
     * Reverse lookup by identity (==), not equals, in a linear scan; returns null when the element
     * is not in the map.
     */
    public ResourceLocation getElementId(IClickPointElement element) {
        for (Map.Entry<ResourceLocation, IClickPointElement> entry : elements.entrySet()) {
            if (entry.getValue() == element) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Map<ResourceLocation, IClickPointElement> getElements() {
        // Returns the live map, so changes made by callers affect this screen.
        return elements;
    }
}
