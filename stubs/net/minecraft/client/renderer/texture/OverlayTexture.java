// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    // Packed overlay coordinates u | v << 16: no hurt tint (u 0), no white flash (v 10).
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
