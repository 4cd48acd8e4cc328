/*
 * Adds a flat 0.08 to the wearer's CRIT_RATE attribute while the item is worn, through
 * getAttributeModifiers. It also puts two fixed text lines into the tooltip, ahead of whatever the
 * inherited tooltip adds.
 */
package net.dalvanix.summonerex.curios.curios;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.attribute.ModAttributes;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class Abaddon extends Item implements ICurioItem {

    public Abaddon(Properties itemProperties) {
        super(itemProperties.m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {//能否通过右键装备
        // Hands off to the interface's default canEquip, so equipping by use is allowed exactly
        // when ordinary slot equipping would be.
        return ICurioItem.super.canEquip(slotContext, stack);
    }

    /**
     * A fixed id means every call to getAttributeModifiers yields a modifier with the same
     * identity, whatever uuid argument is passed in.
     */
    private static final UUID CRIT_RATE_UUID = UUID.fromString("9ebfe7e3-eb12-42ab-94c7-1044f08d593f");
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> multimap = HashMultimap.create();
        // ADDITION adds 0.08 straight onto the attribute value, so a crit rate of 0.2 becomes
        // 0.28.
        multimap.put(ModAttributes.CRIT_RATE.get(), new AttributeModifier(CRIT_RATE_UUID, "add_critRate", 0.08, AttributeModifier.Operation.ADDITION));
        return multimap;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237113_("每次造成伤害有10%的概率创建爆炸"));
            tooltip.add(Component.m_237113_("同时对5×5范围内的敌人造成本次伤害3%的火焰伤害，并给予他们硫磺火减益"));

        // The custom lines are added before super runs, so they appear above anything the
        // inherited method appends.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
