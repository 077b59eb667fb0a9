package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record, with the getter that
 * writes it; {@code group(...).apply(inst, constructor)} makes the record's codec from its fields.
 */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> MapCodec<O> record(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return MapCodec.of(in -> {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) values[i] = fields[i].codec.decode(in);
            return constructor.apply(values);
        }, (value, out) -> {
            for (RecordCodecBuilder<O, ?> field : fields) field.write(value, out);
        });
    }

    private void write(O value, JsonObject out) {
        codec.encode(getter.apply(value), out);
    }

    public static final class Instance<O> {
        /**
         * Only groups of 1, 5, 7 and 9 fields exist in this stub, whereas DataFixerUpper's
         * Instance has a group for each field count from 1 to 16.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            // The inst argument is ignored here: the record codec is built straight from the
            // fields, not through the Instance as an applicative as in DataFixerUpper.
            return (inst, f) -> record(v -> f.apply((T1) v[0]), f1);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return (inst, f) -> record(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]),
                    f1, f2, f3, f4, f5);
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7) {
            return (inst, f) -> record(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6]), f1, f2, f3, f4, f5, f6, f7);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
            return (inst, f) -> record(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8]), f1, f2, f3, f4, f5, f6, f7, f8, f9);
        }
    }

    public interface P1<O, T1> {
        MapCodec<O> apply(Instance<O> inst, Function<T1, O> f);
    }

    public interface P5<O, T1, T2, T3, T4, T5> {
        MapCodec<O> apply(Instance<O> inst, F5<T1, T2, T3, T4, T5, O> f);
    }

    public interface P7<O, T1, T2, T3, T4, T5, T6, T7> {
        MapCodec<O> apply(Instance<O> inst, F7<T1, T2, T3, T4, T5, T6, T7, O> f);
    }

    public interface P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> {
        MapCodec<O> apply(Instance<O> inst, F9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> f);
    }

    public interface F5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public interface F7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }

    public interface F9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9);
    }
}
