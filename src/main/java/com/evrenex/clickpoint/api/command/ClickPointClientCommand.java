/*
 * Registers the client-side commands /clickpoint edit <layout> and /clickpoint open <layout>, with
 * tab completion taken from the keys of UiRegistry.SCENES. Both resolve the id argument and pass
 * it to openGui. openGui looks up the layout, collects its cloned elements into an
 * insertion-ordered map keyed by the layout's namespace plus each element name, and then queues
 * the screen switch as a client task. Edit mode hands EditorScreen only the id, while play mode
 * hands PlayScreen the element map.
 */
package com.evrenex.clickpoint.api.command;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.evrenex.clickpoint.client.layout.UiLayout;
import com.evrenex.clickpoint.client.layout.UiRegistry;
import com.evrenex.clickpoint.client.screens.EditorScreen;
import com.evrenex.clickpoint.client.screens.PlayScreen;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

public class ClickPointClientCommand {
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Suggestions read SCENES each time they are requested, so they list whatever the last
        // data reload put there.
        var layoutArg = Commands.argument("layout", ResourceLocationArgument.id())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(UiRegistry.SCENES.keySet(), builder));

        event.getDispatcher().register(
                    Commands.literal("clickpoint")
                            .then(Commands.literal("edit")
                                    .then(layoutArg.executes(context -> {
                                        ResourceLocation id = ResourceLocationArgument.getId(context, "layout");
                                        openGui(id, true);
                                        // Returning 1 reports a single success to Brigadier; a
                                        // missing layout still returns 1 because openGui only
                                        // logs.
                                        return 1;
                                    }))
                            )
                            .then(Commands.literal("open")
                                    .then(layoutArg.executes(context -> {
                                        ResourceLocation id = ResourceLocationArgument.getId(context, "layout");
                                        openGui(id, false);
                                        return 1;
                                    }))
                            )
        );
    }

    private static void openGui(ResourceLocation layoutId, boolean editMode) {
        UiLayout layout = UiRegistry.SCENES.get(layoutId);
        // An unknown id only writes to the log; nothing is shown to the player and no screen
        // opens.
        if (layout == null) {
            ClickPoint.LOGGER.error("Layout '{}' not found in UiRegistry.SCENES!", layoutId);
            return;
        }

        // LinkedHashMap keeps the iteration order in which getClonedElements yields the elements.
        Map<ResourceLocation, IClickPointElement> activeElements = new LinkedHashMap<>();
        layout.getClonedElements().forEach((name, element) -> {
            // Element keys take only the layout's namespace, so layout mymod:main with element
            // "button" yields mymod:button; the layout path is not part of the key.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(layoutId.getNamespace(), name);
            activeElements.put(id, element);
        });

        // tell queues the screen change on the client thread instead of switching screens inside
        // command execution.
        Minecraft.getInstance().tell(() -> {
            if (editMode) {
                // The editor is given only the id; in this branch activeElements is used only for
                // the element count in the log line.
                Minecraft.getInstance().setScreen(new EditorScreen(layoutId));
                ClickPoint.LOGGER.info("Editor opened: {} ({} elements)", layoutId, activeElements.size());
            } else {
                Minecraft.getInstance().setScreen(new PlayScreen(layoutId, activeElements));
                ClickPoint.LOGGER.info("PlayScreen opened: {}", layoutId);
            }
        });
    }
}
