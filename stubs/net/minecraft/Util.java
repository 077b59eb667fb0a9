package net.minecraft;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

/** Stand-in for the game's Util: its background executor is the common pool. */
public class Util {
    public static Executor backgroundExecutor() {
        return ForkJoinPool.commonPool();
    }
}
