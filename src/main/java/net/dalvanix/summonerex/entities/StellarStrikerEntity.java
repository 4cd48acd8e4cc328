/*
 * Runs a thrown projectile that comes back to its owner. After f_36703_ or hasHitTarget becomes
 * true, the server branch counts 10 updates, sets the synched returning flag, and from then on
 * steers straight at the owner until it is close, then removes itself. A non-phantom hit on a
 * living non-player target, with a living owner, spawns four phantom copies around the target;
 * each is aimed at the nearest living non-player within 20 blocks. Phantoms deal their hit through
 * the parent handler and are removed on contact. returnTimer and hasHitTarget are saved to the
 * tag, but isPhantom is not.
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class StellarStrikerEntity extends AbstractArrow {
    /**
     * A boolean synched data entry, defaulted to false in m_8097_, so both sides read the same
     * returning state through isReturning.
     */
    private static final EntityDataAccessor<Boolean> ID_RETURNING =
            SynchedEntityData.m_135353_(StellarStrikerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counts server updates after f_36703_ or hasHitTarget becomes true. It stops counting once
     * returning begins.
     */
    private int returnTimer;
    /**
     * Set only on a non-phantom hit on an entity other than the owner; it starts the same
     * countdown as f_36703_.
     */
    private boolean hasHitTarget = false;
    /**
     * Changes m_5790_: phantoms skip the scythe spawn and are removed on any entity hit. It is not
     * saved, so a reloaded phantom comes back as false.
     */
    private boolean isPhantom = false;

    /**
     * Passes 52.0 to m_36781_, while the shooter constructor passes 45.0. The phantoms below are
     * built with the shooter constructor.
     */
    public StellarStrikerEntity(EntityType<? extends StellarStrikerEntity> entityType, Level level) {
        super(entityType, level);
        this.m_36781_(52.0D);
    }

    public void setPhantom(boolean phantom) {
        this.isPhantom = phantom;
    }

    public StellarStrikerEntity(Level level, LivingEntity shooter) {
        super(ModEntityTypes.STELLAR_STRIKER.get(), shooter, level);
        this.m_36781_(45.0D);
    }

    @Override
    protected void m_8097_() {
        // The parent's entries are defined first, then the returning flag's default is added.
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
            // The countdown only runs while not returning, so the timer holds at its last value
            // once the flag is set.
            if ((this.f_36703_ || hasHitTarget) && !this.isReturning()) {
                returnTimer++;
                if (returnTimer >= 10) {
                    this.setReturning(true);
                    this.m_36790_(true);
                }
            }
            // Once the flag is set this runs on every server update and overwrites the velocity
            // each time.
            if (this.isReturning()) {
                handleReturning();
            }
        }
    }

    private void spawnParticles() {
        for (int i = 0; i < 3; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    0, 0, 0);
        }
        this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0, 0, 0);
    }

    /**
     * Aims at the owner's position raised by half of m_20192_ and moves at a fixed 0.8 per update.
     * Within 1.5 blocks it finishes and removes itself. For example, from 10 blocks away it takes
     * about (10 − 1.5) / 0.8 ≈ 11 updates. A missing owner, or one failing m_6084_, removes it at
     * once.
     */
    private void handleReturning() {
        Entity owner = this.m_19749_();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }
        Vec3 ownerPos = owner.m_20182_().m_82520_(0, owner.m_20192_() * 0.5, 0);
        Vec3 currentPos = this.m_20182_();
        Vec3 direction = ownerPos.m_82546_(currentPos).m_82541_();
        double speed = 0.8;
        this.m_20256_(direction.m_82490_(speed));
        if (currentPos.m_82554_(ownerPos) < 1.5) {
            returnToOwner();
            this.m_146870_();
        }
    }

    /**
     * For a phantom, m_146870_ is also called here and execution continues, so a Player owner
     * still hears the sound.
     */
    private void returnToOwner() {
        Entity owner = this.m_19749_();
        if (isPhantom) {
            this.m_146870_();
        }
        if (owner instanceof Player player) {
            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12516_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Non-phantom path: damages any target except the owner, using a source built from this
        // projectile and the owner, or from itself when there is no owner. It sets hasHitTarget to
        // start the return countdown, then emits 20 particles with random offsets in [-1, 1] and a
        // sound.
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if (!isPhantom) {
            if (target != owner) {
                target.m_6469_(this.m_269291_().m_269418_(this, owner == null ? this : owner), (float) this.m_36789_());
                hasHitTarget = true;
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 20; i++) {
                        serverLevel.m_8767_(ParticleTypes.f_123810_,
                                this.m_20185_(), this.m_20186_(), this.m_20189_(), 1,
                                (this.f_19796_.m_188500_() - 0.5) * 2,
                                (this.f_19796_.m_188500_() - 0.5) * 2,
                                (this.f_19796_.m_188500_() - 0.5) * 2, 0.1);
                    }
                }
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12089_, SoundSource.NEUTRAL, 1.0F, 1.2F);
            }
            // Phantoms spawn only for a living non-player target and a living owner, which is the
            // cast that spawnPhantomScythes relies on.
            if (!isPhantom && target instanceof LivingEntity && !(target instanceof Player) && owner instanceof LivingEntity) {
                spawnPhantomScythes(target, owner);
            }
        } else {
            // A phantom does not return: it passes the hit to the parent unless the target is the
            // owner, then removes itself either way.
            if (target != owner) super.m_5790_(result);
            this.m_146870_();
        }
    }

    /**
     * Places four phantoms 90° apart on a 2-block circle at the target's mid-height. For example,
     * i = 1 gives angle π/2, so the offset is (0, 2) in X/Z. Only the server branch spawns them.
     */
    private void spawnPhantomScythes(Entity target, Entity owner) {
        if (this.m_9236_().f_46443_) return;
        int phantomCount = 4;
        Vec3 hitPos = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0f, 0);
        for (int i = 0; i < phantomCount; i++) {
            StellarStrikerEntity phantom = new StellarStrikerEntity(this.m_9236_(), (LivingEntity) owner);
            phantom.setPhantom(true);
            double angle = (2 * Math.PI * i) / phantomCount;
            double radius = 2.0;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            phantom.m_6034_(hitPos.f_82479_ + offsetX, hitPos.f_82480_, hitPos.f_82481_ + offsetZ);
            double speed = 0.8;
            Vec3 direction = calculatePhantomDirection(hitPos, phantom.m_20182_(), target);
            phantom.m_20256_(direction.m_82490_(speed));
            phantom.m_5602_(this.m_19749_());
            this.m_9236_().m_7967_(phantom);
        }
    }

    private Vec3 calculatePhantomDirection(Vec3 hitPos, Vec3 phantomPos, Entity target) {
        // The search centers on each phantom's own spawn point and does not exclude the struck
        // target.
        Entity nearestEnemy = findNearestEnemy(phantomPos, 20.0);
        if (nearestEnemy != null) {
            Vec3 targetPos = nearestEnemy.m_20182_().m_82520_(0, nearestEnemy.m_20206_() / 2.0f, 0);
            return targetPos.m_82546_(phantomPos).m_82541_();
        } else {
            // With no candidate, the phantom flies straight outward from the hit point.
            return phantomPos.m_82546_(hitPos).m_82541_();
        }
    }

    /**
     * Filters a cube query to alive non-players and keeps the one with the smallest exact distance
     * from the center. Corners reach about 34.6 blocks (20·√3) with no sphere trim, and the result
     * is null when nothing matches.
     */
    private Entity findNearestEnemy(Vec3 center, double range) {
        return this.m_9236_().m_45976_(LivingEntity.class, new AABB(
                center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
                center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range
        )).stream()
                .filter(entity -> !(entity instanceof Player))
                .filter(entity -> entity.m_6084_())
                .min((e1, e2) -> Double.compare(
                        e1.m_20182_().m_82554_(center),
                        e2.m_20182_().m_82554_(center)
                ))
                .orElse(null);
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    /**
     * Reads the synched entry, so both sides see the value that setReturning last wrote on the
     * server.
     */
    public boolean isReturning() {
        return this.f_19804_.m_135370_(ID_RETURNING);
    }

    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(ID_RETURNING, returning);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The parent's data is written first, then the returning flag, timer and hit state, so a
        // reload can resume partway through the countdown or the return flight.
        super.m_7380_(tag);
        tag.m_128379_("Returning", this.isReturning());
        tag.m_128405_("ReturnTimer", this.returnTimer);
        tag.m_128379_("HasHitTarget", this.hasHitTarget);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Mirrors m_7380_; isPhantom is not read and stays false.
        this.setReturning(tag.m_128471_("Returning"));
        this.returnTimer = tag.m_128451_("ReturnTimer");
        this.hasHitTarget = tag.m_128471_("HasHitTarget");
    }
}
