package com.evrenex.clickpoint.example;

import com.evrenex.clickpoint.ClickPoint;
import com.evrenex.clickpoint.client.events.ClientLifecycleEvents;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The game's part, for trying ClickPoint in the stand-in game: loads the mod as NeoForge's loader
 * does, loads a folder laid out as a mod's resources (assets/, data/), and hands the stand-in game
 * the lines read from standard input, as its chat and input would.
 */
public class ClickPointExample {
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static int mouseX, mouseY;

    public static void main(String[] args) throws IOException {
        start();
        load(Path.of(args.length > 0 ? args[0] : "example"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            run(line);
        }
    }

    /** Constructs the mod with the mod bus and posts the events NeoForge's loader posts at start. */
    public static void start() {
        IEventBus modBus = BusBuilder.builder().build();
        new ClickPoint(modBus);
        NeoForge.EVENT_BUS.register(ClientLifecycleEvents.class);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    /** Points the client's resources at the folder's assets/ and reloads its data/, as a data pack reload does. */
    public static void load(Path folder) throws IOException {
        Minecraft.getInstance().resourceManager = new ResourceManager(folder.resolve("assets"));
        for (SimpleJsonResourceReloadListener listener : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners()) {
            listener.reload(new ResourceManager(folder.resolve("data")));
        }
    }

    /** Carries out one line of input, then the render thread's queued tasks. */
    public static void run(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.trim().split(" +");
        Screen screen = mc.screen;
        try {
            if (line.startsWith("/")) {
                COMMANDS.execute(line.substring(1), new CommandSourceStack(0));
            } else if (line.startsWith("tab ")) {
                System.out.println(COMMANDS.getCompletionSuggestions(line.substring(4).replaceFirst("^/", ""), new CommandSourceStack(0)));
            } else if (words[0].equals("tick")) {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    mc.level.gameTime++;
                    if (mc.screen != null) mc.screen.tick();
                }
            } else if (words[0].equals("close")) {
                mc.setScreen(null);
            } else if (screen == null) {
                System.out.println("No screen is open");
            } else if (words[0].equals("render")) {
                GuiGraphics graphics = new GuiGraphics();
                screen.render(graphics, mouseX, mouseY, 0);
                graphics.calls.forEach(System.out::println);
            } else if (words[0].equals("key")) {
                screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
            } else {
                int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
                switch (words[0]) {
                    case "click" -> screen.mouseClicked(x, y, 0);
                    case "drag" -> screen.mouseDragged(x, y, 0, x - mouseX, y - mouseY);
                    case "release" -> screen.mouseReleased(x, y, 0);
                    default -> throw new IllegalArgumentException("Unknown input: " + line);
                }
                mouseX = x;
                mouseY = y;
            }
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
        mc.runAllTasks();
    }
}
