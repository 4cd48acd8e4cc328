// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = findHit();
        if (hit != null) m_6532_(hit);
        if (isRemoved()) return;
        m_6034_(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
        // Drag stays 0.99 even in water, where Minecraft uses 0.8.
        m_20256_(m_20184_().m_82490_(0.99));
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -m_7139_(), 0));
    }

    protected float m_7139_() { return 0.03F; }
}
