// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    static SoundEvent of(String path) { return new SoundEvent(new ResourceLocation(path)); }
}
