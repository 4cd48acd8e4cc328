/*
 * Implements a thrown weapon that flies out, leaves a homing NanoEnergyBlade at its position on
 * every other server-side update, then flies back to its player owner. On the server, m_8119_
 * first calls m_146870_ and stops when the owner is missing, not m_6084_, or a m_5833_ player,
 * before the superclass update runs. The RETURNING flag is set once dealtDamage is true, which the
 * f_36704_ check and both hit handlers can cause, or once the flight runs past MAX_FLIGHT_TIME.
 * While it is set, handleReturning steers toward the owner until the projectile is within 1.5
 * blocks.
 */
package net.dalvanix.summonerex.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.dalvanix.summonerex.items.ModItems;

public class NanoReaperProjectile extends AbstractArrow {
    /**
     * m_8119_ only ever sets it to true; because it is synced, the client runs handleReturning
     * too.
     */
    private static final EntityDataAccessor<Boolean> RETURNING = SynchedEntityData.m_135353_(NanoReaperProjectile.class, EntityDataSerializers.f_135035_);

    /**
     * Installed via m_36781_ in both constructors and read back with m_36789_ on entity hits.
     */
    private static final double DAMAGE = 150.0;
    private static final double RETURN_SPEED = 2.0;
    private static final int MAX_FLIGHT_TIME = 40;
    
    public int randomRotation;

    /**
     * Not saved, so it restarts at 0 after loading.
     */
    private int flightTime = 0;
    private boolean dealtDamage = false;
    private ItemStack weaponStack;

    public NanoReaperProjectile(EntityType<? extends NanoReaperProjectile> type, Level level) {
        super(type, level);
        this.weaponStack = new ItemStack(ModItems.NANO_REAPER.get());
        this.m_36781_(DAMAGE);
    }

    /**
     * The shooter becomes the owner that m_19749_ reads; if that returns null, the first
     * server-side update removes the projectile.
     */
    public NanoReaperProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.NANO_REAPER_PROJECTILE.get(), shooter, level);
        this.weaponStack = new ItemStack(ModItems.NANO_REAPER.get());
        this.m_36781_(DAMAGE);
        this.m_20242_(true);
        this.randomRotation = f_19796_.m_188503_(114514);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RETURNING, false);
    }

    @Override
    public void m_8119_() {
        if (this.f_36704_ > 4) {
            this.dealtDamage = true;  // Enable returning after resting in the ground
        }

        // Check if owner still exists and is valid before any processing
        Entity owner = this.m_19749_();
        if (!this.m_9236_().f_46443_ && (owner == null || !owner.m_6084_() || 
            (owner instanceof Player player && player.m_5833_()))) {
            this.m_146870_();
            return;
        }

        // Runs only after the owner check, so an ownerless projectile never moves on the server.
        super.m_8119_();
        
        flightTime++;
        
        // Spawn particles
        if (this.m_9236_().f_46443_) {
            spawnParticles();
        }
        
        // Energy blade summoning logic (server side)
        if (!this.m_9236_().f_46443_ && flightTime % 2 == 0) {
            // flightTime is already incremented, so blades spawn at 2, 4, 6 and so on: 20 by
            // flightTime 40, and more during the return.
            summonEnergyBlades();
        }

        // Start returning (server side)
        if (!this.m_9236_().f_46443_) {
            // The return starts at flightTime 41 at the latest.
            if (!this.isReturning() && (this.dealtDamage || this.flightTime > MAX_FLIGHT_TIME)) {
                this.setReturning(true);
            }
        }

        // A non-player owner never triggers the return movement.
        if (this.isReturning() && owner instanceof Player player) {
            handleReturning(player);
        }
    }

    private void spawnParticles() {
        Vec3 velocity = this.m_20184_();
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        for (int i = 0; i < 3; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    x - velocity.f_82479_ * i * 0.2,
                    y - velocity.f_82480_ * i * 0.2,
                    z - velocity.f_82481_ * i * 0.2,
                    0, 0, 0);
        }
    }

    private void summonEnergyBlades() {
        Entity owner = this.m_19749_();
        if (owner instanceof Player player) {
            NanoEnergyBlade blade = new NanoEnergyBlade(this.m_9236_(), player);
            blade.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            blade.setOwner(player);  // Set owner directly for tracking
            this.m_9236_().m_7967_(blade);
        }
    }

    /**
     * Velocity is reset to 2 blocks per update toward the point half of m_20192_ above the owner;
     * from 10 blocks away, a still owner is reached in about five updates. The distance test uses
     * the position from before this velocity takes effect.
     */
    private void handleReturning(Player owner) {
            if (!owner.m_6084_() || owner.m_5833_()) {
                this.m_146870_();
                return;
            }

            Vec3 ownerPos = owner.m_20182_().m_82520_(0, owner.m_20192_() * 0.5, 0);
            Vec3 currentPos = this.m_20182_();
            Vec3 direction = ownerPos.m_82546_(currentPos).m_82541_();
            this.m_20256_(direction.m_82490_(RETURN_SPEED));
        
            // Enable noPhysics to pass through blocks during return
            this.m_36790_(true);

            // Discard when close to owner
            if (currentPos.m_82554_(ownerPos) < 1.5) {
                this.m_146870_();
            }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        
        // Check if we're hitting the owner
        if (target == owner) {
            return; // Skip hit processing if it's the owner
        }

        if (target instanceof LivingEntity livingTarget) {
            // Zeroed as in NanoEnergyBlade's collision check, just before the damage call.
            livingTarget.f_19802_ = 0;
            livingTarget.f_20916_ = 0;
        }
        
        // Attributed to the owner, or to the projectile itself when m_19749_ is null.
        DamageSource damageSource = this.m_269291_().m_269418_(this, owner == null ? this : owner);
        if (target.m_6469_(damageSource, (float)this.m_36789_())) {
            if (target instanceof LivingEntity livingTarget) {
                this.m_7761_(livingTarget);
            }
        }

        // Set even when m_6469_ refused the damage, so any hit on something other than the owner
        // starts the return.
        this.dealtDamage = true;
        // Reverses and damps the motion: (2, -0.5, 1) becomes (-0.02, 0.05, -0.01).
        this.m_20256_(this.m_20184_().m_82542_(-0.01, -0.1, -0.01));
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // super.m_8060_ is not called, so each block hit only scales speed by 0.8 and flags
        // dealtDamage.
        this.m_20256_(this.m_20184_().m_82490_(0.8));  // Reduce speed instead of stopping
        this.dealtDamage = true;  // Enable returning after block hit
        // Don't stop the projectile, let it try to return
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12514_;
    }

    // Custom methods
    public boolean isReturning() {
        return this.f_19804_.m_135370_(RETURNING);
    }

    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(RETURNING, returning);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // RETURNING and flightTime are not restored, but a saved dealtDamage of true restarts the
        // return on the next server update.
        this.dealtDamage = tag.m_128471_("DealtDamage");
        this.weaponStack = ItemStack.m_41712_(tag.m_128469_("Weapon"));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("DealtDamage", this.dealtDamage);
        tag.m_128365_("Weapon", this.weaponStack.m_41739_(new CompoundTag()));
    }
}
