package net.minecraft.client;

/** Stand-in for the game's DeltaTracker: how far into a tick a frame is drawn. */
public interface DeltaTracker {
    float getGameTimeDeltaTicks();

    float getRealtimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
