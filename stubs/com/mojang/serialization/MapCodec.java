package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in for DataFixerUpper's MapCodec: reads and writes some fields of one JSON object. */
public interface MapCodec<A> {
    A decode(JsonObject in);

    void encode(A value, JsonObject out);

    static <A> MapCodec<A> of(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            public A decode(JsonObject in) { return decoder.apply(in); }
            public void encode(A value, JsonObject out) { encoder.accept(value, out); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** The codec of a whole JSON object holding these fields. */
    default Codec<A> codec() {
        return Codec.of(in -> {
            // Throws on a non-object, where DataFixerUpper returns an error result instead.
            if (!(in instanceof JsonObject object)) throw new IllegalArgumentException("Not an object: " + in);
            return decode(object);
        }, value -> {
            JsonObject out = new JsonObject();
            encode(value, out);
            return out;
        });
    }
}
