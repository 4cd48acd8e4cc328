/*
 * Curio item for the Frost Flare, limited to a stack of one through m_41487_(1). Its Frostburn
 * hits and health-based boosts are carried out in CuriosEventListener; this class only supplies
 * the equip rule and a three-line tooltip.
 */
package net.dalvanix.summonerex.curios.curios;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class FrostFlare extends Item implements ICurioItem {
    public FrostFlare(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Both equip paths share one rule by deferring to canEquip.
        return canEquip(slotContext, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // 添加装备效果描述
        tooltip.add(Component.m_237113_("所有攻击和弹幕都会造成霜冻减益"));
        tooltip.add(Component.m_237113_("生命值高于50%时增加10%伤害"));
        tooltip.add(Component.m_237113_("生命值低于50%时增加20点防御、15%最大移动速度和加速度"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
