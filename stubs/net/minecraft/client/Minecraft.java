package net.minecraft.client;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game client (Minecraft itself is not served here): a 320x240 window, a level whose
 * time the start advances, a player on a stand-in server, and the render thread's task queue, which
 * the start runs. Chat messages and sounds are printed; textures are kept, not drawn.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final Thread renderThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final ClientLevel level = new ClientLevel();
    public final Player player = new Player(new MinecraftServer());
    public File gameDirectory = new File("run");
    public ResourceManager resourceManager = new ResourceManager(Path.of("assets"));
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Queues a task for the render thread. */
    public void tell(Runnable task) {
        tasks.add(task);
    }

    /** Runs a task on the render thread: at once when called there, else when the queue is next run. */
    public <T> CompletableFuture<T> submit(Supplier<T> task) {
        if (Thread.currentThread() == renderThread) return CompletableFuture.completedFuture(task.get());
        return CompletableFuture.supplyAsync(task, this::tell);
    }

    /** Runs the queued render-thread tasks. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Closes the open screen (posting ScreenEvent.Closing, as NeoForge does) and opens the next one. */
    public void setScreen(Screen next) {
        if (screen != null) NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
        screen = next;
        if (next != null) {
            next.added();
            next.init(this, 320, 240);
        }
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** The level: only its time. */
    public static class ClientLevel {
        public long gameTime;

        public long getGameTime() {
            return gameTime;
        }
    }

    /** The HUD: only its chat, which prints. */
    public static class Gui {
        public Gui getChat() {
            return this;
        }

        public void addMessage(Component message) {
            System.out.println("[chat] " + message.text());
        }
    }

    public static class SoundManager {
        public void play(SimpleSoundInstance sound) {
            System.out.println("[sound] " + sound.sound());
        }
    }

    /** The textures registered at run time, by id. */
    public static class TextureManager {
        private final Map<ResourceLocation, DynamicTexture> textures = new ConcurrentHashMap<>();

        public void register(ResourceLocation id, DynamicTexture texture) {
            textures.put(id, texture);
        }

        public void release(ResourceLocation id) {
            textures.remove(id);
        }

        public DynamicTexture getTexture(ResourceLocation id) {
            return textures.get(id);
        }
    }
}
