// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
