package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec (not served by any registry): reads a value from JSON and
 * writes it back. A read that fails throws, and {@link #parse} turns that into the error of a DataResult.
 */
public interface Codec<A> {
    Codec<Integer> INT = of(in -> primitive(in).getAsInt(), JsonPrimitive::new);
    Codec<Float> FLOAT = of(in -> primitive(in).getAsFloat(), JsonPrimitive::new);
    Codec<String> STRING = of(in -> primitive(in).getAsString(), JsonPrimitive::new);
    Codec<Boolean> BOOL = of(in -> primitive(in).getAsBoolean(), JsonPrimitive::new);

    A decode(JsonElement in);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement in) { return decoder.apply(in); }
            public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    private static JsonPrimitive primitive(JsonElement in) {
        if (in instanceof JsonPrimitive p) return p;
        throw new IllegalArgumentException("Not a value: " + in);
    }

    /** A map kept in the order of the JSON object's keys. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return MapCodec.<Map<K, V>>of(in -> {
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                try {
                    map.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue()));
                } catch (RuntimeException ex) {
                    throw new IllegalArgumentException(e.getKey() + ": " + ex.getMessage(), ex);
                }
            }
            return map;
        }, (map, out) -> map.forEach((k, v) -> out.add(keys.encode(k).getAsString(), values.encode(v)))).codec();
    }

    default Codec<List<A>> listOf() {
        return of(in -> {
            if (!(in instanceof JsonArray array)) throw new IllegalArgumentException("Not a list: " + in);
            List<A> list = new ArrayList<>();
            array.forEach(e -> list.add(decode(e)));
            return list;
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(e -> array.add(encode(e)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(in -> {
            if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in " + in);
            return decode(in.get(name));
        }, (value, out) -> out.add(name, encode(value)));
    }

    /** A field that may be left out; the default value is left out when written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(in -> in.has(name) ? decode(in.get(name)) : defaultValue, (value, out) -> {
            if (!Objects.equals(value, defaultValue)) out.add(name, encode(value));
        });
    }

    /** A codec of E whose "typeKey" field, read with this codec, picks the map codec of the rest. */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        MapCodec<A> typeField = fieldOf(typeKey);
        return MapCodec.<E>of(in -> codec.apply(typeField.decode(in)).decode(in), (value, out) -> {
            A t = type.apply(value);
            typeField.encode(t, out);
            ((MapCodec<E>) codec.apply(t)).encode(value, out);
        }).codec();
    }

    /**
     * The ops argument is ignored and the input is always read as Gson JSON, with a thrown decode
     * error turned into its message; DataFixerUpper's parse instead runs the codec through
     * whichever DynamicOps it is given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        try {
            return new DataResult<>(decode(input), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Likewise the ops argument is ignored here and the value is always written as a JsonElement.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        try {
            return new DataResult<>(encode(value), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, String.valueOf(e.getMessage()));
        }
    }
}
