/*
 * A boomerang-style arrow. It flies with gravity off and a base damage of 45. Once it sticks in a
 * block or strikes an entity, the server counts ten ticks, then sets a synced returning flag and
 * steers it back toward its owner each tick until it comes within two blocks and is removed.
 * Clients only draw its particle trail; all hit, return and removal logic runs on the server. The
 * returning flag, tick counter and hit flag are saved and read back, so a reloaded projectile
 * resumes in the same phase.
 */
package net.dalvanix.summonerex.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class GhoulishGougerEntity extends AbstractArrow {
    /**
     * Synced to clients so isReturning answers the same on both sides; it gets its default of
     * false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> ID_RETURNING =
            SynchedEntityData.m_135353_(GhoulishGougerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Counts server ticks after the first stick or hit, and it is not reset when the return
     * begins.
     */
    private int returnTimer;
    /**
     * Set by any hit on a non-owner entity, and it starts the return countdown exactly as sticking
     * in a block does.
     */
    private boolean hasHitTarget = false;

    public GhoulishGougerEntity(EntityType<? extends GhoulishGougerEntity> entityType, Level level) {
        super(entityType, level);
        this.m_36781_(45.0D);
        this.m_20242_(true);
    }

    public GhoulishGougerEntity(Level level, LivingEntity shooter) {
        super(ModEntityTypes.GHOULISH_GOUGER.get(), shooter, level);
        this.m_36781_(45.0D);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        // The base arrow's synced fields must be defined before this class adds its own flag.
        super.m_8097_();
        this.f_19804_.m_135372_(ID_RETURNING, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            spawnParticles();
        }

        if (!this.m_9236_().f_46443_) {
            // Example: a hit lands on one tick, the timer reaches 10 ten server ticks later, the
            // flag is set, and the check below starts steering on that same tick.
            if ((this.f_36703_ || this.hasHitTarget) && !this.isReturning()) {
                returnTimer++;
                if (returnTimer >= 10) {
                    setReturning(true);
                    this.m_36790_(true);
                }
            }

            if (this.isReturning()) {
                handleReturning();
            }
        }
    }

    private void spawnParticles() {
        // Each of the three particles is jittered by up to 0.25 blocks per axis, since (nextDouble
        // - 0.5) * 0.5 lies in [-0.25, 0.25).
        for (int i = 0; i < 3; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                    0, 0, 0);
        }
        this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0, 0, 0);
    }

    private void handleReturning() {
        Entity owner = this.m_19749_();
        // With no owner, or an owner that is no longer alive, the projectile is removed instead of
        // flying on.
        if (owner != null && owner.m_6084_()) {
            // Return towards the center of the owner's body
            Vec3 ownerPos = owner.m_20182_().m_82520_(0, owner.m_20192_() * 0.5, 0);
            Vec3 currentPos = this.m_20182_();
            Vec3 direction = ownerPos.m_82546_(currentPos).m_82541_();

            double speed = 0.8D;
            // The direction is normalized, so speed stays a fixed 0.8 blocks per tick whatever the
            // distance; an owner 10 blocks away is reached within 2 blocks after about 10 ticks.
            this.m_20256_(direction.m_82490_(speed));

            // Check if close enough to owner
            if (currentPos.m_82554_(ownerPos) < 2.0D) {
                returnToOwner();
            }
        } else {
            this.m_146870_();
        }
    }

    private void returnToOwner() {
        Entity owner = this.m_19749_();
        // The catch sound plays only for a player owner, while other owners just see it vanish.
        if (owner instanceof Player player) {
            this.m_9236_().m_6263_(null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_12516_,
                    SoundSource.NEUTRAL,
                    1.0F, 1.0F);
        }
        this.m_146870_();
    }

    /**
     * Does not call super, so the base arrow's own entity-hit handling is skipped: the gouger
     * deals its own damage and keeps moving, and the hit flag rather than sticking drives the
     * return.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        // Touching the owner does nothing, so the returning gouger passes through them.
        if (target != owner) {
            // The damage is the base damage set in the constructor, and when there is no owner the
            // projectile itself is named as the cause.
            target.m_6469_(this.m_269291_().m_269418_(this, owner == null ? this : owner), (float) this.m_36789_());
            this.hasHitTarget = true;

            if (target instanceof LivingEntity livingTarget) {
                // Clearing these right after the hit lets the same target be damaged again on a
                // later tick, for example on the way back.
                livingTarget.f_19802_ = 0;
                livingTarget.f_20916_ = 0;
            }

            if(this.m_9236_() instanceof ServerLevel serverLevel) {
                // Sent from the server so every nearby client sees the burst: 20 particles, each
                // with up to 1 block of spread per axis and speed 0.1.
                for (int i = 0; i < 20; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            1,
                            (this.f_19796_.m_188500_() - 0.5D) * 2.0D,
                            (this.f_19796_.m_188500_() - 0.5D) * 2.0D,
                            (this.f_19796_.m_188500_() - 0.5D) * 2.0D,
                            0.1);
                }
            }
            m_9236_().m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12089_,
                    SoundSource.NEUTRAL,
                    1.0F, 1.2F);
        }
    }

    @Override
    protected ItemStack m_7941_() {
        // An empty stack means picking the projectile up yields no item.
        return ItemStack.f_41583_;
    }

    public boolean isReturning() {
        return this.f_19804_.m_135370_(ID_RETURNING);
    }

    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(ID_RETURNING, returning);
    }
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // These keys must match the ones read in m_7378_.
        tag.m_128379_("Returning", this.isReturning());
        tag.m_128405_("ReturnTimer", this.returnTimer);
        tag.m_128379_("HasHitTarget", this.hasHitTarget);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read as false and 0, so a tag without them starts in the outbound phase.
        this.setReturning(tag.m_128471_("Returning"));
        this.returnTimer = tag.m_128451_("ReturnTimer");
        this.hasHitTarget = tag.m_128471_("HasHitTarget");
    }
}
