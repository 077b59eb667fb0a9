package com.mojang.math;

import org.joml.Quaternionf;

/** Stand-in for Mojang's Axis: rotations about an axis, as JOML quaternions. */
public interface Axis {
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
