/*
 * Adds a flat 7 armor and a bonus of 10% of base attack damage while worn, and has no tick or
 * tooltip behavior. Both modifiers use constant UUIDs and are built in a new multimap on each
 * getAttributeModifiers call.
 */
package net.dalvanix.summonerex.curios.curios;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BloodyWormTooth extends Item implements ICurioItem {
    public BloodyWormTooth(Properties itemProperties) {
        super(itemProperties.m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {//能否通过右键装备
        // Equipping by use is allowed exactly when the default canEquip allows it.
        return ICurioItem.super.canEquip(slotContext, stack);
    }

    private static final UUID ARMOR_UUID = UUID.fromString("40b2ae82-6439-468c-925e-ef39cea293bc");
    private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("72e2b3ce-b6d7-49c9-ad17-dcf01f5475d8");
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> multimap = HashMultimap.create();
        multimap.put(Attributes.f_22284_, new AttributeModifier(ARMOR_UUID, "add_bloody1", 7.0, AttributeModifier.Operation.ADDITION));
        // MULTIPLY_BASE with 0.1 adds a tenth of the base attack damage, so a base of 8 gains 0.8.
        multimap.put(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_UUID, "add_bloody2", 0.1,  AttributeModifier.Operation.MULTIPLY_BASE));
        return multimap;
    }
}
