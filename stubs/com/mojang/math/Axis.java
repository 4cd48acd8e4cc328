// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationX(r);
    Axis f_252495_ = r -> new Quaternionf().rotationX(-r);
    Axis f_252436_ = r -> new Quaternionf().rotationY(r);
    Axis f_252392_ = r -> new Quaternionf().rotationY(-r);
    Axis f_252403_ = r -> new Quaternionf().rotationZ(r);
    Axis f_252393_ = r -> new Quaternionf().rotationZ(-r);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
