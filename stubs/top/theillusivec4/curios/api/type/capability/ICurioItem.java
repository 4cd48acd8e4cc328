// Part of the stand-in host: a plain stand-in of Curios for building and running the mod.
package top.theillusivec4.curios.api.type.capability;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Curio hooks defaulting to no-op tick and equip callbacks, allowed equipping, refused
 * equip-from-use and no attribute modifiers.
 */
public interface ICurioItem {
    default void curioTick(SlotContext slotContext, ItemStack stack) { }
    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) { }
    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) { }
    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }
    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return false; }

    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return HashMultimap.create();
    }
}
