// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public void m_6742_(LivingEntity entity, int amplifier) { }
    public boolean m_6584_(int duration, int amplifier) { return false; }
    public boolean m_8093_() { return false; }
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
}
