// Part of the stand-in host: a plain stand-in of Curios for building and running the mod.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
