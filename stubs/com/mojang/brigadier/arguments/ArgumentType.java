package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's ArgumentType: reads one typed word; a wrong one throws. */
public interface ArgumentType<T> {
    T parse(String word);
}
