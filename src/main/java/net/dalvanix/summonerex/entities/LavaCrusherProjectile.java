/*
 * A gravity-free projectile whose spin angle is kept in synced data and advances 20 degrees per
 * tick; getRotation exposes it. When it hits a living non-owner, it deals 70 damage, sets the
 * target on fire for 5 seconds and, on the server, spawns a ring of three to seven holy fireballs
 * around the target, aimed inward. Any hit makes the server broadcast entity event 3 and remove
 * it; otherwise it expires after 101 ticks.
 */
package net.dalvanix.summonerex.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LavaCrusherProjectile extends ThrowableProjectile {
    /**
     * The angle is synced so both sides read the same spin value.
     */
    private static final EntityDataAccessor<Float> ROTATION =
            SynchedEntityData.m_135353_(LavaCrusherProjectile.class, EntityDataSerializers.f_135029_);
    private int lifeTime = 0;
    public LavaCrusherProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public LavaCrusherProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.LAVA_CRUSHER_PROJECTILE.get(), shooter, level);
        this.m_5602_(shooter);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ROTATION, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTime++;

        float rotation = this.f_19804_.m_135370_(ROTATION);
        rotation += 20.0F;
        // The modulo keeps the angle in [0, 360): for example 350 + 20 = 370 becomes 10.
        this.f_19804_.m_135381_(ROTATION, rotation % 360.0F);

        if(this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123756_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            // Adds the second, slowly rising particle on roughly one client tick in three.
            if (this.f_19796_.m_188503_(3) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                        0, 0.02D, 0);
            }
        }

        if(lifeTime > 100) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity target = hitResult.m_82443_();
        Entity owner = this.m_19749_();

        if(target != owner && target instanceof LivingEntity livingTarget) {
            // The fixed 70 damage names this projectile and its owner as the source.
            target.m_6469_(this.m_269291_().m_269390_(this, owner), 70.0F);
            target.m_20254_(5);
            // The server-only guard lives inside spawnHolyFireballs, so calling it on the client
            // does nothing.
            spawnHolyFireballs(livingTarget);

            this.m_9236_().m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    0.5F, 1.2F + this.f_19796_.m_188501_() * 0.4F);
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // Only the server removes the projectile, and clients follow through tracking.
        if(!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte)3);
            this.m_146870_();
        }
    }

    private void spawnHolyFireballs(LivingEntity target) {
        if(this.m_9236_().f_46443_) return;

        // nextInt(5) gives 0 to 4, so between 3 and 7 fireballs spawn.
        int fireballCount = 3 + this.f_19796_.m_188503_(5);

        for(int i = 0; i < fireballCount; i++) {
            // Checked for each fireball; if the owner is missing or not living, the loop spawns
            // none.
            if (this.m_19749_() instanceof LivingEntity owner) {
                HolyFireballEntity fireball = new HolyFireballEntity(this.m_9236_(), owner);

                // The fireballs are spaced evenly around a circle: with 4 of them, the angles are
                // 0, π/2, π and 3π/2, so the second sits 2 blocks along +Z from the target.
                double angle = (2.0D * Math.PI * i) / fireballCount;
                double radius = 2.0D;
                double x = target.m_20185_() + Math.cos(angle) * radius;
                // Half the bounding-box height places each fireball level with the target's
                // middle.
                double y = target.m_20186_() + target.m_20206_() / 2.0F;
                double z = target.m_20189_() + Math.sin(angle) * radius;

                fireball.m_6034_(x, y, z);

                // Since the start height equals the target's middle, the Y part is zero and each
                // fireball flies level toward the centre at 0.3 blocks per tick, covering the
                // 2-block radius in about 7 ticks.
                Vec3 direction = new Vec3(
                        target.m_20185_() - x,
                        target.m_20186_() + target.m_20206_() / 2.0F - y,
                        target.m_20189_() - z
                ).m_82541_();

                fireball.m_20256_(direction.m_82490_(0.3D));
                this.m_9236_().m_7967_(fireball);
            }
        }
    }

    public float getRotation() {
        // Returns the synced angle, always within [0, 360) after the first tick's update.
        return this.f_19804_.m_135370_(ROTATION);
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }
}
