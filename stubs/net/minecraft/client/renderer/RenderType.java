// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;
    private final ResourceLocation texture;
    private final float uOffset;
    private final float vOffset;

    private RenderType(String name, ResourceLocation texture, float uOffset, float vOffset) {
        this.name = name;
        this.texture = texture;
        this.uOffset = uOffset;
        this.vOffset = vOffset;
    }

    public static RenderType m_110436_(ResourceLocation texture, float uOffset, float vOffset) {
        return new RenderType("energy_swirl", texture, uOffset, vOffset);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture, 0f, 0f);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture, 0f, 0f);
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    public float uOffset() {
        return uOffset;
    }

    public float vOffset() {
        return vOffset;
    }

    /**
     * Types built from equal arguments compare equal, while the game keeps identity equality and
     * builds a new energy swirl type on each call.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture)
                && Float.compare(uOffset, other.uOffset) == 0 && Float.compare(vOffset, other.vOffset) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture, uOffset, vOffset);
    }

    @Override
    public String toString() {
        return name + "[" + texture + (name.equals("energy_swirl") ? ", " + uOffset + ", " + vOffset : "") + "]";
    }
}
