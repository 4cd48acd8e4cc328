/*
 * Adjusts damage in LivingHurtEvent through two independent HIGH-priority listeners. One scales
 * the hit by 1.5 when the attacker is a Player and a random roll beats their crit rate. The other
 * scales damage taken by a Player by one minus their damage reduction. When a player hits a
 * player, both multiply the same amount, so the order between them does not matter: 10 × 1.5 × 0.8
 * = 12. After a crit, the attacker's crit has the clients show crit particles on the hurt entity.
 */
package net.dalvanix.summonerex.attribute;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellar_striker")
public class CriticalHitHandler {

    private static final Random RANDOM = new Random();
    private static final double CRIT_DAMAGE_MULTIPLIER = 1.5; // 暴击伤害倍率

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        // 检查攻击者是否是玩家
        DamageSource damageSource = event.getSource();
        if (!(damageSource.m_7639_() instanceof Player attacker)) {
            return;
        }

        // 获取攻击者的暴击率属性
        double critRate = attacker.m_21133_(ModAttributes.CRIT_RATE.get());

        // 如果暴击率为0，不进行暴击判定
        if (critRate <= 0) {
            return;
        }

        // 检查是否触发暴击
        double randomValue = RANDOM.nextDouble();
        // nextDouble is uniform in [0, 1), so a rate of 0.3 crits about 30% of hits and a rate of
        // 1.0 crits every hit.
        if (randomValue < critRate) {
            // 计算暴击伤害
            float originalDamage = event.getAmount();
            // For example, 8 damage becomes 12 on a crit.
            float critDamage = (float) (originalDamage * CRIT_DAMAGE_MULTIPLIER);

            // 设置暴击伤害到事件
            event.setAmount(critDamage);

            attacker.m_5704_(event.getEntity());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerAttributeHurt(LivingHurtEvent event) {
        // 检查受伤实体是否是玩家
        LivingEntity hurtEntity = event.getEntity();
        if (!(hurtEntity instanceof Player player)) {
            return;
        }

        // 获取玩家的伤害减免属性
        double damageReduction = player.m_21133_(ModAttributes.DAMAGE_REDUCTION.get());

        if (damageReduction > 0) {
            // 计算减免后的伤害
            float originalDamage = event.getAmount();
            // Attribute bounds keep reduction within 0 to 1, so the factor stays in 0 to 1: a
            // reduction of 0.25 turns 8 damage into 6, and 1.0 turns any hit into 0.
            float damageFactor = (float) (1.0 - damageReduction);
            float realDamage = originalDamage * damageFactor;

            // 设置伤害
            event.setAmount(realDamage);
        }
    }

    public static void apothCrit(int entityId) {
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        // If no entity with that id is found, nothing is spawned.
        if (entity == null) {
            return;
        }
        if (entity.m_9236_().m_5776_())
            Minecraft.m_91087_().f_91061_.m_107329_(entity,
                    ParticleTypes.f_123797_);
    }
}
