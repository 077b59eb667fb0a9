package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Stand-in for the game's StreamCodec: writes a value into a buffer and reads it back. */
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, BiFunction<T1, T2, C> constructor) {
        return new StreamCodec<>() {
            public C decode(B buf) {
                return constructor.apply(codec1.decode(buf), codec2.decode(buf));
            }

            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
            }
        };
    }
}
