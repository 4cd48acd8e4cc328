/*
 * Upgrades TheCommunity curios when a configured or custom boss dies. It first credits a killer:
 * the source's m_7639_ entity if that is a Player, otherwise the nearest player within 64. It then
 * scans that player's "curio" slots, and after that every other player in the level within a
 * distance of 64. In each player's slots, only the first TheCommunity stack that has not yet
 * recorded this boss type is upgraded through onBossKill. That stack is then re-seated by
 * reequipItem so its equip hooks run again, and the player is told through sendUpgradeMessage.
 */
package net.dalvanix.summonerex.curios.curios;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalvanix.summonerex.config.ModConfig;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

@Mod.EventBusSubscriber(modid = "stellar_striker")
public class BossKillHandler {

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent e) {
        // 仅在服务端处理
        if (e.getEntity().m_9236_().m_5776_()) return;

        LivingEntity deadEntity = e.getEntity();
        // The boss check compares the registry key in its string form, so config entries must use
        // that same namespaced id text.
        String entityType = ForgeRegistries.ENTITY_TYPES.getKey(deadEntity.m_6095_()).toString();
        int entityId = e.getEntity().m_19879_();

        // 检查是否是配置中的Boss
        if(ModConfig.bossUpgrades.contains(entityType) || ModConfig.isCustomBoss(entityType)) {
            // This is the Component's toString form, not its plain text. It is only passed to
            // onBossKill, while the chat messages use getString.
            String entityName = deadEntity.m_5446_().toString();

            Player killer = null;
            // 尝试多种方式获取击杀者
            if (e.getSource().m_7639_() instanceof Player) {
                killer = (Player) e.getSource().m_7639_();
            }
            // 如果直接来源不是玩家，查找附近的玩家
            else {
                killer = deadEntity.m_9236_().m_45924_(
                        deadEntity.m_20185_(),  deadEntity.m_20186_(),  deadEntity.m_20189_(),
                        64, false);
            }
            // 如果还是找不到击杀者，直接返回
            if (killer == null) {
                // If no player is credited, nobody is upgraded, including players who would
                // otherwise count as nearby.
                return;
            }

            // 使用最终变量存储击杀者（满足lambda表达式要求）
            final Player finalKiller = killer;
            CuriosApi.getCuriosHelper().getCuriosHandler(finalKiller).ifPresent(iCuriosItemHandler ->
                    iCuriosItemHandler.getStacksHandler("curio").ifPresent(iCurioStacksHandler -> {
                        // 首先检查击杀者自己
                        for (int i = 0; i < iCurioStacksHandler.getStacks().getSlots(); i++) {
                            ItemStack stack = iCurioStacksHandler.getStacks().getStackInSlot(i);
                            // Because of the hasKilledBoss check, each boss type counts once per
                            // stack. A repeat kill skips recorded stacks and can only upgrade a
                            // later, unrecorded one.
                            if (stack.m_41720_() instanceof TheCommunity &&
                                    !TheCommunity.hasKilledBoss(stack, entityType)) {
                                TheCommunity.onBossKill(stack, entityType, deadEntity, entityId, entityName);
                                reequipItem(finalKiller, stack, i, "curio");

                                sendUpgradeMessage(finalKiller, deadEntity, entityType);
                                break; // 只给一个槽位添加增益
                            }
                        }
                    }));

            // 查找并处理附近玩家
            deadEntity.m_9236_().m_6907_().stream()
                    .filter(player -> player != finalKiller) // 排除已经处理过的击杀者
                    .filter(player -> player.m_20270_(deadEntity) <= 64) // 距离检查
                    .forEach(nearbyPlayer -> {
                        CuriosApi.getCuriosHelper().getCuriosHandler(nearbyPlayer).ifPresent(iCuriosItemHandler ->
                                iCuriosItemHandler.getStacksHandler("curio").ifPresent(iCurioStacksHandler -> {
                                    for (int i = 0; i < iCurioStacksHandler.getStacks().getSlots(); i++) {
                                        ItemStack stack = iCurioStacksHandler.getStacks().getStackInSlot(i);
                                        if (stack.m_41720_() instanceof TheCommunity &&
                                                !TheCommunity.hasKilledBoss(stack, entityType)) {
                                            TheCommunity.onBossKill(stack, entityType, deadEntity, entityId, entityName);
                                            reequipItem(nearbyPlayer, stack, i, "curio");

                                            // 通知附近玩家
                                            sendUpgradeMessage(nearbyPlayer, deadEntity, entityType);
                                            break; // 跳出循环，只给一个槽位添加增益
                                        }
                                    }
                                }));
                    });
        }
    }

    // 强制重新装备物品以更新属性
    private static void reequipItem(Player player, ItemStack stack, int slotIndex, String slotType) {
        // The slot is looked up again by slotType and index, so the index must still point at the
        // stack that was just upgraded.
        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(iCuriosItemHandler ->
                iCuriosItemHandler.getStacksHandler(slotType).ifPresent(iCurioStacksHandler -> {
                    // The slot is given back tempStack, taken from m_41777_, rather than the
                    // original stack instance.
                    ItemStack tempStack = stack.m_41777_();
                    // 强制更新槽位 - 先卸下再装备
                    iCurioStacksHandler.getStacks().setStackInSlot(slotIndex, ItemStack.f_41583_);

                    SlotContext slotContext = new SlotContext(slotType, player, slotIndex, false, true);

                    // 调用onUnequip方法以触发属性更新
                    if (tempStack.m_41720_() instanceof TheCommunity theCommunity) {
                        // onUnequip runs while the slot holds ItemStack.f_41583_, and it receives
                        // tempStack as both the old and the new stack.
                        theCommunity.onUnequip(slotContext, tempStack, tempStack);
                    }

                    // 重新放入物品栏
                    iCurioStacksHandler.getStacks().setStackInSlot(slotIndex, tempStack);

                    // 调用onEquip方法以触发属性添加
                    if (tempStack.m_41720_() instanceof TheCommunity theCommunity) {
                        // onEquip runs only after tempStack is back in the slot, so TheCommunity's
                        // hooks see a removal and then an addition, in that order.
                        theCommunity.onEquip(slotContext, ItemStack.f_41583_, tempStack);
                    }
                }));
    }
    /**
     * The three increments are the values configured for this boss type, each multiplied by 100 to
     * show as a percent. Because the double product is joined into the text, an increment of 0.25
     * prints as 25.0.
     */
    private static void sendUpgradeMessage(Player player, LivingEntity deadBoss, String entityType) {
        String bossName = deadBoss.m_5446_().getString();

        // 获取配置中的增益值
        double armorIncrement = ModConfig.getBossArmorIncrement(entityType);
        double healthIncrement = ModConfig.getBossHealthIncrement(entityType);
        double damageIncrement = ModConfig.getBossDamageIncrement(entityType);

        player.m_213846_(Component.m_237113_("§6归一心元石因击杀" + bossName + "而得到了强化！")
                .m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("§6你获得了" + 100 * armorIncrement + "%的护甲值增益")
                .m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("§6你获得了" + 100 * healthIncrement + "%的最大生命值增益")
                .m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("§6你获得了" + 100 * damageIncrement + "%的攻击伤害增益")
                .m_130940_(ChatFormatting.GOLD));
    }

}
