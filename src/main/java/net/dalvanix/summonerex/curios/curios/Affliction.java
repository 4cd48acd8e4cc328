/*
 * Heals its wearer on a fixed tick cadence and, while worn, grants four attribute modifiers: flat
 * damage reduction, flat armor, and bonuses of ten percent of base to attack damage and max
 * health. curioTick does the healing on each call. getAttributeModifiers builds a new multimap of
 * the stat bonuses on every call, keyed by constant UUIDs. The tooltip mentions only the healing.
 */
package net.dalvanix.summonerex.curios.curios;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.attribute.ModAttributes;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class Affliction extends Item implements ICurioItem {
    public Affliction(Properties itemProperties) {
        super(itemProperties.m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {//能否通过右键装备
        // Equipping by use follows the default canEquip decision.
        return ICurioItem.super.canEquip(slotContext, stack);
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // 每10刻（0.5秒）为存活的佩戴者恢复1点生命值
        LivingEntity livingEntity = slotContext.entity();
        // Both tests must pass for the heal to run. The modulo lets it fire on one call in ten: at
        // a counter value of 30 it heals, and from 31 to 39 it does not. The m_6084_ check stops
        // it for an entity that fails that test.
        if (livingEntity.f_19797_ % 10 == 0 && livingEntity.m_6084_()) {
            livingEntity.m_5634_(1.0F);
        }

    }

    /**
     * Each of the four modifiers gets its own constant UUID, so they stay distinct from each other
     * and stable across calls.
     */
    private final static UUID DAMAGE_REDUCTION_UUID = UUID.fromString("9ebfe7e3-eb12-42ab-94c7-1044f08d593f");
    private final static UUID ARMOR_UUID = UUID.fromString("99cfd7c3-15f7-4638-9b1b-2c37d36ac496");
    private final static UUID ATTACK_DAMAGE_UUID = UUID.fromString("d83de1ac-07bf-4462-b477-728888c1d79e");
    private final static UUID MAX_HEALTH_UUID = UUID.fromString("26f0766e-0b08-46d4-9f7d-045e458b5cdd");

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> multimap = HashMultimap.create();
        multimap.put(ModAttributes.DAMAGE_REDUCTION.get(), new AttributeModifier(DAMAGE_REDUCTION_UUID, "add_critRate", 0.1, AttributeModifier.Operation.ADDITION));
        // Armor gains a flat 13 points on top of any other armor sources.
        multimap.put(Attributes.f_22284_, new AttributeModifier(ARMOR_UUID, "add_critRate2", 13.0, AttributeModifier.Operation.ADDITION));
        // MULTIPLY_BASE adds 10% of the base value, so a base attack damage of 5 gains 0.5. The
        // max health entry below works the same way, where a base of 20 gains 2.
        multimap.put(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_UUID, "add_critRate3", 0.1,  AttributeModifier.Operation.MULTIPLY_BASE));
        multimap.put(Attributes.f_22276_, new AttributeModifier(MAX_HEALTH_UUID, "add_critRate4", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
        return multimap;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("每0.5秒恢复1点生命值"));

        super.m_7373_(stack, level, tooltip, flag);
    }


}
