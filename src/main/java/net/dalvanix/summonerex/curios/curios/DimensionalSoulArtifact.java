/*
 * Curio item for the Soul Artifact, limited to a stack of one through m_41487_(1). Its damage
 * effects are applied by the Soul handlers in CuriosEventListener; this class only supplies the
 * equip rule and a tooltip.
 */
package net.dalvanix.summonerex.curios.curios;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class DimensionalSoulArtifact extends Item implements ICurioItem {
    private static final UUID CRIT_RATE_UUID = UUID.fromString("9ebfe7e3-eb12-42ab-94c7-1044f08d593f");

    public DimensionalSoulArtifact(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Equipping by use follows the same canEquip rule as placing the item in a slot.
        return canEquip(slotContext, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // 添加装备效果描述
        tooltip.add(Component.m_237113_("所有伤害乘1.2倍，代价是所受伤害增加15%"));

        super.m_7373_(stack, level, tooltip, flag);
    }
}
