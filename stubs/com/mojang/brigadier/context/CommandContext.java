package com.mojang.brigadier.context;

import java.util.Map;

/** Stand-in for Brigadier's CommandContext: the source and the arguments read so far. */
public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }
}
