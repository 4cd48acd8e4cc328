/*
 * Harmful mob effect built like the other damage effects here: it looks up a DamageSource from the
 * level's damage-type registry and applies it only when m_5776_ reports false, with the amount set
 * by the amplifier.
 */
package net.dalvanix.summonerex.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Frostburn extends MobEffect {

    public Frostburn() {
        super(MobEffectCategory.HARMFUL, 0x8B0000); // 0x8B0000是深红色
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_()) {
            // 造成火焰伤害
            DamageSource damageSource = new DamageSource(
                    entity.m_9236_().m_9598_()
                            .m_175515_(Registries.f_268580_)
                            .m_246971_(DamageTypes.f_268468_)
            );

            // The base of 8.0 sits between OnFire's 5.0 and BrimstoneFlames' 25.0; amplifier 0
            // gives 8.0 and amplifier 2 gives 13.0.
            float damage = 8.0f + (amplifier * 2.5f);
            entity.m_6469_(damageSource, damage);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True at durations 60 and 40, false at 59, whatever the amplifier.
        return duration % 20 == 0; // 每秒触发一次
    }

    @Override
    public boolean m_8093_() {
        return false;
    }
}
