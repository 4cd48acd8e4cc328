/*
 * Beneficial mob effect that, when the level's m_5776_ check is false, calls m_5634_ on the entity
 * with a flat 5.0; m_6584_ passes only durations that are multiples of 20.
 */
package net.dalvanix.summonerex.effects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class FlowerEffect extends MobEffect {
    private static final UUID DAMAGE_BOOST_UUID = UUID.fromString("1a1b1c1d-2a2b-3c3c-4d4d-5e5e5e5e5e5e");

    public FlowerEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8B0000); // 0x8B0000是深红色
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Unlike the damage effects, the amount does not scale with the amplifier, so every level
        // restores the same 5.0.
        if (!entity.m_9236_().m_5776_()) {
            // 每秒恢复生命
            entity.m_5634_(5.0f);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The amplifier is ignored here as well, so higher levels neither speed up nor slow down
        // the pulses.
        return duration % 20 == 0; // 每秒触发一次
    }

    @Override
    public boolean m_8093_() {
        return false;
    }
}
