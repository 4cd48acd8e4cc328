/*
 * A boss-kill progression curio. The stack's NBT records which boss types it has been credited
 * with, along with three boost fractions that grow on each first kill of a configured boss.
 * onBossKill updates those values, the getters read them with ModConfig.baseBoost as the default,
 * and onEquip turns them into modifiers on three attributes that onUnequip removes by fixed UUIDs.
 * Modifiers are built only in onEquip, so a kill while the item is worn changes the stored numbers
 * and the tooltip but not the wearer until the item is equipped again. The display name is
 * recoloured per character from the clock on every request.
 */
package net.dalvanix.summonerex.curios.curios;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalvanix.summonerex.config.ModConfig;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class TheCommunity extends Item implements ICurioItem {
    // NBT相关常量
    private static final String ARMOR_BOOST = "ArmorBoost";
    private static final String HEALTH_BOOST = "HealthBoost";
    private static final String DAMAGE_BOOST = "DamageBoost";
    private static final String KILL_COUNT = "KillCount";
    /**
     * Sub-compound keyed by boss type; the presence of a key alone marks that boss as already
     * credited.
     */
    private static final String KILLED_BOSSES = "KilledBosses";  // 存储已击杀的Boss列表

    private static final double BASE_BOOST = 0.1; // 基本加成百分比（10%）
    private static final double BOOST_INCREMENT = 0.1; // 每次击杀Boss增加的百分比

    /**
     * Fixed UUIDs let onUnequip and the next onEquip find exactly the modifiers this item added.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID HEALTH_UUID = UUID.fromString("5D6F0BA2-1186-46AC-B896-C61C5CEE99CC");
    private static final UUID DAMAGE_UUID = UUID.fromString("648D7064-6A60-4F59-8ABE-C2C23A6DD7C9");

    public TheCommunity(Item.Properties properties) {
        super(properties
                .m_41487_(1)
                .m_41486_()); // 使其防火
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return canEquip(slotContext, stack);
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        if (entity == null) return;

        // 获取当前的加成值
        double armorBoost = getArmorBoost(stack);
        double healthBoost = getHealthBoost(stack);
        double damageBoost = getDamageBoost(stack);

        // 应用护甲加成
        if (entity.m_21051_(Attributes.f_22284_) != null) {
            // Removing by UUID before adding means a re-equip replaces the old modifier instead of
            // meeting one that has the same UUID.
            entity.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_UUID);
            // MULTIPLY_BASE adds base × fraction: a stored 0.3 on a base of 20 adds 6.
            entity.m_21051_(Attributes.f_22284_).m_22125_(
                    new AttributeModifier(ARMOR_UUID, "universal_heart_stone_armor",
                            armorBoost, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        // 应用生命值加成
        if (entity.m_21051_(Attributes.f_22276_) != null) {
            entity.m_21051_(Attributes.f_22276_).m_22120_(HEALTH_UUID);
            entity.m_21051_(Attributes.f_22276_).m_22125_(
                    new AttributeModifier(HEALTH_UUID, "universal_heart_stone_health",
                            healthBoost, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        // 应用攻击伤害加成
        if (entity.m_21051_(Attributes.f_22281_) != null) {
            entity.m_21051_(Attributes.f_22281_).m_22120_(DAMAGE_UUID);
            entity.m_21051_(Attributes.f_22281_).m_22125_(
                    new AttributeModifier(DAMAGE_UUID, "universal_heart_stone_damage",
                            damageBoost, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        if (entity == null) return;

        // 移除所有属性修饰符
        if (entity.m_21051_(Attributes.f_22284_) != null) {
            // Each removal is guarded the same way as in onEquip, so attributes the entity lacks
            // are skipped.
            entity.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_UUID);
        }
        if (entity.m_21051_(Attributes.f_22276_) != null) {
            entity.m_21051_(Attributes.f_22276_).m_22120_(HEALTH_UUID);
        }
        if (entity.m_21051_(Attributes.f_22281_) != null) {
            entity.m_21051_(Attributes.f_22281_).m_22120_(DAMAGE_UUID);
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        long time = System.currentTimeMillis();
        String itemName = "归一心元石";
        MutableComponent coloredName = Component.m_237119_();

        // 动画参数
        double globalSpeed = 5.0;
        double characterSpacing = 0.4;    // 字符间距
        // time / 70L is long division before widening, so preciseTime is a whole number that goes
        // up by 1 every 70 ms and the colours move in steps.
        double preciseTime = time / 70L;

        for (int i = 0; i < itemName.length(); i++) {
            // Each character's phase shifts by i / length × 0.4 × 2π: with these five characters,
            // the third one (i = 2) is 0.16 × 2π ≈ 1.01 radians ahead of the first.
            char c = itemName.charAt(i);

            // 计算每个字符的独特偏移
            double characterOffset = (double) i / itemName.length() * characterSpacing;

            // 使用多重正弦函数创造更复杂的颜色变化
            double timeOffset = preciseTime + characterOffset * Math.PI * 2;

            // 复合RGB计算
            double red = (Math.sin(timeOffset) + 0.5 * Math.sin(timeOffset * 1.618) + 1) * 127.5;
            // Each channel is a main sine plus a weaker one at another frequency, shifted by +1
            // and scaled by 127.5; red's sum spans −0.5 to 2.5, which is −63.75 to 318.75, so
            // values can leave the range 0 to 255.
            double green = (Math.sin(timeOffset + 2.0943951023931953) + 0.3 * Math.sin(timeOffset * 1.414) + 1) * 127.5;
            double blue = (Math.sin(timeOffset + 4.1887902047863905) + 0.4 * Math.sin(timeOffset * 1.732) + 1) * 127.5;

            // 添加动态亮度调节
            double brightnessModulation = 0.85 + 0.15 * Math.sin(preciseTime * 1.5 + i * 0.3);
            // The brightness factor stays between 0.7 and 1.0, so it only ever dims.
            red *= brightnessModulation;
            green *= brightnessModulation;
            blue *= brightnessModulation;

            // 确保颜色值在有效范围内
            int finalRed = Math.max(0, Math.min(255, (int) Math.round(red)));
            // Clamping after rounding keeps each channel within 0 to 255 before the three are
            // packed as 0xRRGGBB.
            int finalGreen = Math.max(0, Math.min(255, (int) Math.round(green)));
            int finalBlue = Math.max(0, Math.min(255, (int) Math.round(blue)));

            // 组合最终颜色
            int color = (finalRed << 16) | (finalGreen << 8) | finalBlue;

            // 设置字符颜色
            coloredName.m_7220_(Component.m_237113_(String.valueOf(c))
                    .m_130948_(Style.f_131099_.m_178520_(color)));
        }

        return coloredName.m_130948_(Style.f_131099_.m_131136_(true));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Runs only when m_5776_ is true and the game time is a multiple of 5.
        if (level.m_5776_() && level.m_46467_() % 5 == 0) {  // 每5个游戏刻更新一次
            if (!stack.m_41782_()) {
                stack.m_41784_();  // 如果没有NBT，创建一个
            }
            // The game time stored under this key changes the stack's tag every fifth tick;
            // nothing in this class reads it back.
            stack.m_41783_().m_128356_("reload_rinbow", level.m_46467_());
        }
    }

    /**
     * 增加属性通过击杀列表内boss
     * @param stack 当前物品Stack
     * @param bossType boss注册名称
     * @param deadEntity 死亡实体
     * @param entityId 实体ID
     * @param entityName 实体名称
     */
    public static void onBossKill(ItemStack stack, String bossType, LivingEntity deadEntity,int entityId,String entityName) {
        // Stacks of any other item are ignored, as are boss types found in neither
        // ModConfig.bossUpgrades nor the custom list.
        if (!(stack.m_41720_() instanceof TheCommunity)) return;
        if (!ModConfig.bossUpgrades.contains(bossType) && !ModConfig.isCustomBoss(bossType)) {return;}


        CompoundTag tag = stack.m_41784_();
        // 检查是否已经击杀过此Boss
        CompoundTag killedBosses = tag.m_128469_(KILLED_BOSSES);
        // Each boss type counts once per stack; a repeat kill leaves every value, entityId
        // included, unchanged.
        if (killedBosses.m_128441_(bossType)) {
            return; // 已经击杀过，不再增加属性
        }

        killedBosses.m_128379_(bossType, true);
        // Writing the sub-tag back makes sure a newly created one, returned when the key was
        // missing, is actually stored.
        tag.m_128365_(KILLED_BOSSES, killedBosses);

        tag.m_128405_("entityId",entityId);

        // 增加击杀次数
        int killCount = tag.m_128451_(KILL_COUNT) + 1;
        // KILL_COUNT therefore counts distinct boss types, starting from 0 when absent.
        tag.m_128405_(KILL_COUNT, killCount);

        // 从配置文件获取不同boss的属性增益
        double armorIncrement = ModConfig.getBossArmorIncrement(bossType);
        double healthIncrement = ModConfig.getBossHealthIncrement(bossType);
        double damageIncrement = ModConfig.getBossDamageIncrement(bossType);

        // 更新护甲加成
        double currentArmorBoost = tag.m_128441_(ARMOR_BOOST) ?
                tag.m_128459_(ARMOR_BOOST) : ModConfig.baseBoost;
        // Each stat starts from its stored value, or from ModConfig.baseBoost, and adds the
        // per-boss increment: with a base of 0.1 and an increment of 0.05, the first credited kill
        // stores 0.15 and the next boss stores 0.2.
        tag.m_128347_(ARMOR_BOOST, currentArmorBoost + armorIncrement);

        // 更新生命值加成
        double currentHealthBoost = tag.m_128441_(HEALTH_BOOST) ?
                tag.m_128459_(HEALTH_BOOST) : ModConfig.baseBoost;
        tag.m_128347_(HEALTH_BOOST, currentHealthBoost + healthIncrement);

        // 更新攻击伤害加成
        double currentDamageBoost = tag.m_128441_(DAMAGE_BOOST) ?
                tag.m_128459_(DAMAGE_BOOST) : ModConfig.baseBoost;
        tag.m_128347_(DAMAGE_BOOST, currentDamageBoost + damageIncrement);
    }

    // 获取当前加成值的方法
    public double getArmorBoost(ItemStack stack) {
        // m_41784_ may create a tag on a stack that has none, as noted in m_6883_, so even reading
        // a boost can add a tag.
        CompoundTag tag = stack.m_41784_();
        // With the baseBoost fallback, an item with no kills still grants the base boost on equip.
        return tag.m_128441_(ARMOR_BOOST) ?
                tag.m_128459_(ARMOR_BOOST) : ModConfig.baseBoost;
    }

    public double getHealthBoost(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128441_(HEALTH_BOOST) ?
                tag.m_128459_(HEALTH_BOOST) : ModConfig.baseBoost;
    }

    public double getDamageBoost(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128441_(DAMAGE_BOOST) ?
                tag.m_128459_(DAMAGE_BOOST) : ModConfig.baseBoost;
    }

    public int getKillCount(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_(KILL_COUNT);
    }

    public int getEntityId(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("entityId");
    }

    // 检查是否已经击杀过某个Boss
    public static boolean hasKilledBoss(ItemStack stack, String bossType) {
        CompoundTag tag = stack.m_41784_();
        CompoundTag killedBosses = tag.m_128469_(KILLED_BOSSES);
        // True once onBossKill has credited this boss type to the stack.
        return killedBosses.m_128441_(bossType);
    }

    // 获取所有已击杀的Boss列表
    public Set<String> getKilledBosses(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        CompoundTag killedBosses = tag.m_128469_(KILLED_BOSSES);
        // One key per credited boss type.
        return killedBosses.m_128431_();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 当前增益显示
        tooltip.add(Component.m_237113_("目前增益值").m_130940_(ChatFormatting.GOLD));

        double armorBoost = getArmorBoost(stack);
        double healthBoost = getHealthBoost(stack);
        double damageBoost = getDamageBoost(stack);

        // 以整数百分比显示
        tooltip.add(Component.m_237113_(String.format("  +%.0f%% 护甲",
                        armorBoost * 100))
                .m_130940_(ChatFormatting.BLUE));

        tooltip.add(Component.m_237113_(String.format("  +%.0f%% 生命值",
                        healthBoost * 100))
                .m_130940_(ChatFormatting.RED));

        tooltip.add(Component.m_237113_(String.format("  +%.0f%% 攻击伤害",
                        damageBoost * 100))
                .m_130940_(ChatFormatting.DARK_RED));

        // 显示击杀次数
        int killCount = getKillCount(stack);
        // The count line and its blank separator appear only after a first credited kill.
        if (killCount > 0) {
            tooltip.add(Component.m_237113_(""));
            tooltip.add(Component.m_237113_("Boss击杀次数: " + killCount)
                    .m_130940_(ChatFormatting.GRAY));
        }

        // 说明文本
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("首次击杀Boss后增益提升!")
                .m_130940_(ChatFormatting.GREEN));
    }
}
