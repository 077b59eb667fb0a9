package net.minecraft.util.profiling;

/** Stand-in for the game's profiler: nothing is profiled here. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() { };
}
