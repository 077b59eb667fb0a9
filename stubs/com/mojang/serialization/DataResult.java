package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

/** Stand-in for DataFixerUpper's DataResult: a value, or the error that kept it from being made. */
public record DataResult<R>(R result, String error) {
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return Optional.ofNullable(result);
    }
}
