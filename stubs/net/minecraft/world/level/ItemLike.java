// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
