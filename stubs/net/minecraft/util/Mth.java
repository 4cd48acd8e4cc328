// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
