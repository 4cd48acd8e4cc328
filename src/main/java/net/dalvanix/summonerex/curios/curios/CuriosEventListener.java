/*
 * Runs the effects of several Curios accessories from Forge events. Four high-priority
 * LivingHurtEvent handlers each check on their own whether the player behind the damage, or the
 * player being hurt, has a certain curio equipped. Depending on the curio, a handler scales the
 * damage, adds a status effect, or sets off an explosion followed by area burning. A per-tick
 * player handler keeps three attribute modifiers in step with whether the Frost Flare is worn and
 * with the player's current health. Besides the shared RANDOM, the only mutable static state is
 * the exploding flag.
 */
package net.dalvanix.summonerex.curios.curios;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalvanix.summonerex.curios.CuriosItems;
import net.dalvanix.summonerex.effects.ModEffects;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "stellar_striker")
public class CuriosEventListener {
    /**
     * One generator shared across all hurt events; only the Abaddon roll draws from it.
     */
    private static final Random RANDOM = new Random();
    private static final double CRIT_DAMAGE_MULTIPLIER = 1.5; // 暴击伤害倍率
    // True while Abaddon's blast hurts mobs: its hurts name the wearer as attacker and must not explode again
    private static boolean exploding = false;

    // 定义属性加成的UUID和Modifier
    private static final UUID DAMAGE_BOOST_UUID = UUID.fromString("a1b2c3d4-5e6f-7a8b-9c0d-ef1234567890");
    // 定义护甲增益的UUID，确保唯一性
    private static final UUID ARMOR_UUID = UUID.fromString("2927418a-d88f-40ce-8b61-4672dce04a06");
    // 定义速度增益的UUID，确保唯一性
    private static final UUID SPEED_UUID = UUID.fromString("58bea0cd-60bb-4a54-b881-0ee62eb5be46");
    // 定义伤害加成属性修饰符
    private static final AttributeModifier DAMAGE_BOOST = new AttributeModifier(
            DAMAGE_BOOST_UUID,
            "damage_boost",
            0.1, // 10%伤害加成
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    // 定义护甲增益修饰符
    private static final AttributeModifier ARMOR_BOOST = new AttributeModifier(
            ARMOR_UUID,
            "armor_boost",
            20, // 增加20点护甲值
            AttributeModifier.Operation.ADDITION
    );

    // 定义速度增益修饰符
    private static final AttributeModifier SPEED_BOOST = new AttributeModifier(
            SPEED_UUID,
            "speed_boost",
            0.15, // 增加15%移动速度
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );
    /**
     * Abaddon handler: a hit by a player wearing it has a 10% chance to blow up at the victim and
     * then burn the non-player mobs nearby.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource damageSource = event.getSource();

        // Hurts whose source entity from m_7639_ is not a Player stop here, as in the other
        // attacker-side handlers.
        if (!(damageSource.m_7639_() instanceof Player attacker)) {
            return;
        }

        double explosionChance = 0.1;
        boolean hasCurios = CuriosApi.getCuriosHelper().findEquippedCurio(CuriosItems.ABADDON.get(), attacker).isPresent();

        // Area fire damage is 3% of the amount as this handler sees it: a 20-point hit gives 0.6
        // per mob.
        float HurtDamage = event.getAmount() * 0.03f;

        LivingEntity hurtEntity = event.getEntity();

        if (explosionChance > 0) {
            double randomValue = RANDOM.nextDouble();
            // The roll comes first, so RANDOM advances on every player-caused hurt, even when the
            // curio is not worn.
            if (randomValue < explosionChance && hasCurios && !exploding) {
                Level world = hurtEntity.m_9236_();
                if (!world.f_46443_) {
                    // 获取被击中生物的位置
                    double x = hurtEntity.m_20185_();
                    double y = hurtEntity.m_20186_();
                    double z = hurtEntity.m_20189_();

                    // 触发爆炸
                    exploding = true;
                    world.m_254849_(attacker, x, y, z, 5.0f, Level.ExplosionInteraction.TNT);
                    exploding = false;

                    // 获取附近的生物，触发持续着火效果
                    AABB searchArea = hurtEntity.m_20191_().m_82400_(5.0);
                    // The box is the victim's bounding box grown by 5 blocks in every direction,
                    // so the victim itself is among the entities found.
                    List<LivingEntity> entities = world.m_45976_(LivingEntity.class, searchArea);

                    // 为每个生物触发着火效果
                    DamageSource fireSource = new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268468_));
                    // fireSource carries no entity, so these fire hurts fail the Player check in
                    // every handler here and cannot roll a new explosion; other players in range
                    // are skipped, and each mob gets the damage plus 100 ticks of Brimstone Flames
                    // at amplifier 0.
                    entities.forEach(e -> {
                        // 阻止对玩家触发效果
                        if (e instanceof Player) {
                            return;  // 跳过玩家
                        }

                        // 造成火焰伤害
                        e.m_6469_(fireSource, HurtDamage);  // 伤害为原伤害的3%

                        // 添加持续着火效果
                        MobEffectInstance brimstoneFlames = new MobEffectInstance(ModEffects.BRIMSTONE_FLAMES.get(), 100, 0, false, true, true);
                        e.m_7292_(brimstoneFlames);
                    });
                }
            }
        }
    }

    /**
     * Soul Artifact, attacker side: a player wearing it deals 1.2 times the damage, written back
     * only when the curio is equipped.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void SoulLivingHurt(LivingHurtEvent event) {
        DamageSource damageSource = event.getSource();

        if (!(damageSource.m_7639_() instanceof Player attacker)) {
            return;
        }

        boolean hasCurios = CuriosApi.getCuriosHelper().findEquippedCurio(CuriosItems.SOUL_ARTIFACT.get(), attacker).isPresent();

        float RealDamage = event.getAmount() * 1.2F;

        if(hasCurios){
            event.setAmount(RealDamage);
        }
    }

    /**
     * Soul Artifact, victim side: a wearer takes 1.15 times the damage. When one wearer hits
     * another, both handlers scale the same event, and because multiplication commutes their order
     * does not matter: 10 becomes 10 × 1.2 × 1.15 = 13.8.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void SoulLivingHurtPlayer(LivingHurtEvent event) {

        LivingEntity hurtEntity = event.getEntity();

        if(!(hurtEntity instanceof Player entity)){
            return;
        }

        boolean hasCurios = CuriosApi.getCuriosHelper().findEquippedCurio(CuriosItems.SOUL_ARTIFACT.get(), entity).isPresent();

        float RealDamage = event.getAmount() * 1.15F;

        if(hasCurios){
            event.setAmount(RealDamage);
        }
    }

    /**
     * Frost Flare: every hit from a wearing player gives the victim 100 ticks of Frostburn at
     * amplifier 0, with no chance roll, even when the victim is a player.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void FrostLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player attacker && CuriosApi.getCuriosHelper().findEquippedCurio(CuriosItems.FROST_FLARE.get(), attacker).isPresent()) {
            event.getEntity().m_7292_(new MobEffectInstance(ModEffects.FROSTBURN.get(), 100, 0, false, true, true));
        }
    }

    /**
     * PlayerTickEvent fires in both tick phases and no phase is checked here, so this can run more
     * than once per tick; every helper checks for the modifier first, so each one is attached at
     * most once.
     */
    @SubscribeEvent //玩家更新时
    public static void onPlayerUpdate(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        // 检查是否装备了特定的Curios物品
        boolean hasAmulet = CuriosApi.getCuriosHelper()
                .findEquippedCurio(CuriosItems.FROST_FLARE.get(), player).isPresent();

        // Without the Frost Flare all three boosts are stripped, so unequipping clears them on the
        // next tick.
        if (hasAmulet) {
            // 当装备了护身符时，根据生命值阈值处理属性加成
            handleDamageBoostAttribute(player);
            handleSpeedBoostAttribute(player);
            handleArmorBoostAttribute(player);
        } else {
            // 如果未装备，移除属性加成
            removeDamageBoostIfPresent(player);
            removeSpeedBoostIfPresent(player);
            removeArmorBoostIfPresent(player);
        }
    }
    // 检测玩家的生命值并处理伤害属性加成，生命值高于 50% 时添加，低于 50% 时移除
    private static void handleDamageBoostAttribute(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22281_);

        if (attribute == null) {
            return;
        }

        // 检查玩家的生命值是否高于最大生命值的 50%
        boolean hasEnoughHealth = player.m_21223_() > (player.m_21233_() * 0.5);

        // Both thresholds are strict: at exactly half health, such as 10 of 20, this branch
        // removes the damage boost and the other two helpers also remove theirs, leaving no boost
        // active.
        if (hasEnoughHealth) {
            // 当生命值高于 50% 时，添加伤害加成
            if (!attribute.m_22109_(DAMAGE_BOOST)) {
                // MULTIPLY_TOTAL 0.1 multiplies the attribute's final value by 1.1.
                attribute.m_22118_(DAMAGE_BOOST);
            }
        } else {
            // 当生命值低于 50% 时，移除伤害加成
            removeDamageBoostIfPresent(player);
        }
    }

    // 检测玩家生命值并处理速度属性加成，生命值低于 50% 时添加，高于 50% 时移除
    private static void handleSpeedBoostAttribute(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);

        if (attribute == null) {
            return;
        }

        // 检查玩家的生命值是否低于最大生命值的 50%
        boolean hasLowHealth = player.m_21223_() < (player.m_21233_() * 0.5);

        if (hasLowHealth) {
            // 当生命值低于 50% 时，添加速度增益
            if (!attribute.m_22109_(SPEED_BOOST)) {
                // MULTIPLY_TOTAL 0.15 multiplies the final value by 1.15.
                attribute.m_22118_(SPEED_BOOST);
            }
        } else {
            // 当生命值高于 50% 时，移除速度增益
            removeSpeedBoostIfPresent(player);
        }
    }

    // 处理护甲加成: 生命值低于 50% 时添加，高于 50% 时移除
    private static void handleArmorBoostAttribute(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22284_);

        if (attribute == null) {
            return;
        }

        // 检查玩家的生命值是否低于最大生命值的 50%
        boolean hasLowHealth = player.m_21223_() < (player.m_21233_() * 0.5);

        if (hasLowHealth) {
            // 当生命值低于 50% 时，添加护甲增益
            if (!attribute.m_22109_(ARMOR_BOOST)) {
                // ADDITION adds a flat 20 before any multiplying operations apply.
                attribute.m_22118_(ARMOR_BOOST);
            }
        } else {
            // 当生命值高于 50% 时，移除护甲增益
            removeArmorBoostIfPresent(player);
        }
    }

    // 移除伤害加成的逻辑
    private static void removeDamageBoostIfPresent(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22281_);

        // Removal goes by the same fixed UUID the add used, so the modifier is found on any later
        // tick; the presence check makes the call do nothing when no modifier is attached.
        if (attribute != null && attribute.m_22109_(DAMAGE_BOOST)) {
            // 移除伤害加成
            attribute.m_22120_(DAMAGE_BOOST_UUID);
        }
    }

    // 移除护甲增益的逻辑
    private static void removeArmorBoostIfPresent(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22284_);

        if (attribute != null && attribute.m_22109_(ARMOR_BOOST)) {
            // 移除护甲增益
            attribute.m_22120_(ARMOR_UUID);
        }
    }

    // 移除速度增益的逻辑
    private static void removeSpeedBoostIfPresent(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);

        if (attribute != null && attribute.m_22109_(SPEED_BOOST)) {
            // 移除速度增益
            attribute.m_22120_(SPEED_UUID);
        }
    }
}
