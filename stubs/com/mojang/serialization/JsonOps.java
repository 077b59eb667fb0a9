package com.mojang.serialization;

/** Stand-in for DataFixerUpper's JsonOps: the codecs here read and write JSON only, so it only names that format. */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
