/*
 * A short-lived, gravity-free orb that heals or hurts what it touches. A living non-owner target
 * heals 2 if it shares the owner's team and otherwise takes a fixed 35 damage. Any impact then
 * makes the server send a particle burst, broadcast entity event 3 and remove the orb. If nothing
 * is hit, the orb expires after 61 ticks, and clients only draw its trail.
 */
package net.dalvanix.summonerex.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class HolyFireballEntity extends ThrowableProjectile {

    /**
     * Ticks lived, counted on both sides, and the sole cause of expiry without a hit.
     */
    private int lifeTime = 0;

    public HolyFireballEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public HolyFireballEntity(Level level, LivingEntity shooter) {
        super(ModEntityTypes.HOLY_FIREBALL.get(), shooter, level);
        // Only this constructor disables gravity, and m_7139_ also returns zero.
        this.m_20242_(true);
        this.m_5602_(shooter);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifeTime++;

        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 3; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 0.3D;
                double offsetY = (this.f_19796_.m_188500_() - 0.5D) * 0.3D;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 0.3D;
                this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                        0, 0, 0);
            }

            // nextInt(2) == 0 adds the second particle on about half of client ticks.
            if (this.f_19796_.m_188503_(2) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0, 0, 0);
            }
        }

        // lifeTime first exceeds 60 on the 61st tick, so an orb that hits nothing is removed then.
        if (this.lifeTime > 60) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity target = hitResult.m_82443_();
        Entity owner = this.m_19749_();

        if (target != owner && target instanceof LivingEntity livingTarget) {
            // isFriendly needs a living owner, so a null or non-living owner always sends the
            // target to the damage branch.
            if (owner instanceof LivingEntity livingOwner && isFriendly(livingOwner, livingTarget)) {
                livingTarget.m_5634_(2.0F);

                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 10; i++) {
                        double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 2.0D;
                        // The Y offset is only upward, 0 to 2 blocks, so the healing particles
                        // rise around the body rather than below the feet.
                        double offsetY = this.f_19796_.m_188500_() * 2.0D;
                        double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 2.0D;
                        serverLevel.m_8767_(ParticleTypes.f_123750_,
                                target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
                                1, 0, 0, 0, 0);
                    }
                }
            } else {
                // The damage is a fixed 35 and does not use the owner's own damage.
                target.m_6469_(this.m_269291_().m_269425_(), 35.0F);
            }

            this.m_9236_().m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_144243_,
                    SoundSource.HOSTILE,
                    0.8F, 1.5F + this.f_19796_.m_188501_() * 0.5F);
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        // The base handler dispatches entity hits to m_5790_, so healing or damage happens before
        // the burst and removal below.
        super.m_6532_(hitResult);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            this.m_9236_().m_7605_(this, (byte) 3);
            for (int i = 0; i < 15; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;
                double offsetY = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;
                serverLevel.m_8767_(ParticleTypes.f_123810_,
                        this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                        0, offsetX * 0.1D, offsetY * 0.1D, offsetZ * 0.1D, 1.0D);
            }
            // Removal happens only on the server, and clients drop the orb through entity
            // tracking.
            this.m_146870_();
        }
    }

    private boolean isFriendly(LivingEntity owner, LivingEntity target) {
        // Teams are compared by identity, and an owner with no team is never friendly, so every
        // target of a teamless owner takes damage.
        return owner.m_5647_() != null && owner.m_5647_() == target.m_5647_();
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }
}
