/*
 * Carries a click on a layout element as two resource locations and, when handled, runs that
 * element's configured command as the sending player. The codec writes layoutId and then
 * elementId, and decoding rebuilds the record in the same order. handle queues its work through
 * the context, looks the layout up in UiRegistry.SCENES, finds the element by the path part of
 * elementId alone, and runs the command only for a BaseElement whose command is non-null and
 * non-empty.
 */
package com.evrenex.clickpoint.client.packet;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.elements.utils.BaseElement;
import com.evrenex.clickpoint.client.elements.utils.IClickPointElement;
import com.evrenex.clickpoint.client.layout.UiLayout;
import com.evrenex.clickpoint.client.layout.UiRegistry;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record ElementClickPayload(ResourceLocation layoutId, ResourceLocation elementId)
        implements CustomPacketPayload {

    /**
     * Identifier under the mod's namespace; type() returns it so the payload is matched with this
     * registration.
     */
    public static final CustomPacketPayload.Type<ElementClickPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(ClickPoint.MODID, "element_click"));

    public static final StreamCodec<ByteBuf, ElementClickPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, ElementClickPayload::layoutId,
            ResourceLocation.STREAM_CODEC, ElementClickPayload::elementId,
            ElementClickPayload::new);

    @NotNull
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // Lookup and command execution are queued through enqueueWork instead of running inside
        // the packet callback itself.
        context.enqueueWork(() -> {
            Player player = context.player();

            MinecraftServer server = player.getServer();
            // With no server attached to the player, nothing is run.
            if (server == null) return;

            UiLayout layout = UiRegistry.SCENES.get(layoutId);
            if (layout == null) return;

            // Only the path is used as the key and the namespace of elementId is ignored, so
            // "a:button" and "b:button" reach the same element.
            String elementShortKey = elementId.getPath();
            IClickPointElement element = layout.elements().get(elementShortKey);

            if (element instanceof BaseElement be) {
                String command = be.getCommand();
                if (command != null && !command.isEmpty()) {
                    // Runs with the player's own command source stack, so the command carries that
                    // player's identity and permission level.
                    server.getCommands().performPrefixedCommand(
                            player.createCommandSourceStack(),
                            command
                    );
                }
            }
        });
    }
}
