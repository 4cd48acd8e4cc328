// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    protected int f_36704_;
    private double baseDamage = 2.0;
    private boolean noPhysics;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_ && !noPhysics) {
            // A grounded arrow only counts up here and never despawns, unlike Minecraft, which
            // discards it after 1200 ticks.
            f_36704_++;
            return;
        }
        f_36704_ = 0;
        if (!noPhysics) {
            HitResult hit = findHit();
            if (hit != null) {
                m_6532_(hit);
                if (isRemoved() || f_36703_) return;
            }
        }
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        m_20256_(m_20184_().m_82490_(0.99));
        if (!isNoGravity() && !noPhysics) m_20256_(m_20184_().m_82520_(0, -0.05, 0));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        // Deals the base damage as is, unlike Minecraft, which scales it by the arrow's speed; a
        // refused hit leaves the arrow flying instead of bouncing it back.
        if (target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), (float) baseDamage)) {
            if (target instanceof LivingEntity living) m_7761_(living);
            m_146870_(); // as in the game, a hit that lands discards an arrow that does not pierce
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.getLocation();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        m_9236_().m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, m_7239_(), SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    protected void m_7761_(LivingEntity target) { }
    protected SoundEvent m_7239_() { return SoundEvents.ARROW_HIT; }
    protected abstract ItemStack m_7941_();

    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36790_(boolean noPhysics) { this.noPhysics = noPhysics; }
    public boolean isNoPhysics() { return noPhysics; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", f_36703_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        baseDamage = tag.m_128459_("damage");
        f_36703_ = tag.m_128471_("inGround");
    }
}
