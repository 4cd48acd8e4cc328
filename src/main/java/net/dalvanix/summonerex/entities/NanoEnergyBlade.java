/*
 * Implements a homing blade that, once it has a player owner, locks onto the nearest living entity
 * within 40 blocks and flies straight at it. Each m_8119_ call runs in a fixed order: it advances
 * age and the synced ROTATION angle, ends the blade past LIFETIME, finds a new target if the
 * current one is missing or dead, steers toward it, then tries to hurt anything touching it. The
 * owner field is shared by targeting and damage: the owner is never targeted or hurt, and without
 * an owner no target is sought.
 */
package net.dalvanix.summonerex.entities;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NanoEnergyBlade extends Entity {
    /**
     * Synced angle, set to 0 in m_8097_ and raised by rotationSpeed on every m_8119_ call.
     */
    private static final EntityDataAccessor<Float> ROTATION = SynchedEntityData.m_135353_(NanoEnergyBlade.class, EntityDataSerializers.f_135029_);

    private static final double DAMAGE = 80.0;
    private static final double TRACKING_SPEED = 0.5;
    /**
     * Inflates the search box; squared, it caps how far the nearest candidate may be; unsquared,
     * it drops a target that has moved too far away.
     */
    private static final double MAX_TRACKING_RANGE = 40.0;
    /**
     * Checked after age is incremented, so the 101st call ends the blade.
     */
    private static final int LIFETIME = 100; 
    
    public int randomRotation;
    
    private int age = 0;
    private float rotationSpeed = 10.0f;
    private LivingEntity targetEntity;
    private Player owner;

    /**
     * Leaves owner null, so findNearestTarget returns at once until setOwner or loaded data
     * supplies one; collisions still happen.
     */
    public NanoEnergyBlade(EntityType<?> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public NanoEnergyBlade(Level level, Player owner) {
        super(ModEntityTypes.NANO_ENERGY_BLADE.get(), level);
        this.owner = owner;
        this.m_20242_(true);
        this.randomRotation = f_19796_.m_188503_(114514);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ROTATION, 0.0f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        age++;
        
        // Update rotation
        float currentRotation = this.f_19804_.m_135370_(ROTATION);
        // Grows without wrapping: at 10 per call it reaches 360 after 36 calls.
        this.f_19804_.m_135381_(ROTATION, currentRotation + rotationSpeed);
        
        // Check lifetime
        if (age > LIFETIME) {
            this.m_146870_();
            return;
        }

        // Find and track target
        if (targetEntity == null || !targetEntity.m_6084_()) {
            // If nothing qualifies, targetEntity keeps its old value, and trackTarget clears it if
            // it is dead.
            findNearestTarget();
        }

        if (targetEntity != null) {
            trackTarget();
        }

        // Check for collisions
        checkCollisions();
    }

    /**
     * The search box is a cube whose corners lie beyond 40 blocks, so the squared m_20280_ of the
     * closest candidate is checked against 1600: one at 1700 is ignored. With no candidate,
     * closestDistance stays Double.MAX_VALUE and the target is unchanged.
     */
    private void findNearestTarget() {
        if (owner == null) return;

        AABB searchArea = this.m_20191_().m_82400_(MAX_TRACKING_RANGE);
        List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, searchArea);

        double closestDistance = Double.MAX_VALUE;
        LivingEntity closest = null;

        for (LivingEntity entity : entities) {
            if (entity == owner || entity.m_5833_() || !entity.m_6084_()) continue;
            
            double distance = this.m_20280_(entity);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }

        if (closestDistance <= MAX_TRACKING_RANGE * MAX_TRACKING_RANGE) {
            this.targetEntity = closest;
        }
    }

    /**
     * Aims half of m_20206_ above the target's position and moves at once: a target 10 blocks away
     * along x gives direction (10,0,0) and velocity (0.5,0,0). Beyond MAX_TRACKING_RANGE the
     * target is dropped, so the next call searches again.
     */
    private void trackTarget() {
        if (targetEntity == null || !targetEntity.m_6084_()) {
            targetEntity = null;
            return;
        }

        Vec3 targetPos = targetEntity.m_20182_().m_82520_(0, targetEntity.m_20206_() * 0.5, 0);
        Vec3 currentPos = this.m_20182_();
        
        Vec3 direction = targetPos.m_82546_(currentPos);
        double distance = direction.m_82553_();
        
        if (distance > MAX_TRACKING_RANGE) {
            targetEntity = null;
            return;
        }

        Vec3 velocity = direction.m_82541_().m_82490_(TRACKING_SPEED);
        this.m_20256_(velocity);
        this.m_6478_(MoverType.SELF, this.m_20184_());
    }

    /**
     * Every living entity in the box reaching 0.5 beyond the bounds is tried, not only the target;
     * the loop ends at the first one m_6469_ accepts, while refusals leave the blade in play for
     * the next call.
     */
    private void checkCollisions() {
        AABB hitBox = this.m_20191_().m_82400_(0.5);
        List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, hitBox);

        for (LivingEntity entity : entities) {
            if (entity == owner || entity.m_5833_()) continue;

            // Make the entity vulnerable by resetting hurt time
            entity.f_19802_ = 0;  // Reset invulnerability frames
            entity.f_20916_ = 0;         // Reset hurt animation
            
            // Try to damage the target
            DamageSource damageSource = this.m_269291_().m_269425_();
            // The owner-attributed source is used only when an owner is known.
            if (owner != null) {
                damageSource = this.m_269291_().m_269075_(owner);
            }

            if (entity.m_6469_(damageSource, (float)DAMAGE)) {
                // Play hit sound
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS,
                        0.5F, 1.5F);
                
                // Remove the blade after successful hit
                this.m_146870_();
                break;
            }
        }
    }

    private void spawnParticles() {
        float rotation = this.f_19804_.m_135370_(ROTATION);
        int particleCount = 2;
        
        for (int i = 0; i < particleCount; i++) {
            double angle = Math.toRadians(rotation + (360.0 / particleCount) * i);
            double radius = 1.0;
            
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            
            m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + offsetX,
                    this.m_20186_(),
                    this.m_20189_() + offsetZ,
                    0, 0.1, 0);
                    
            m_9236_().m_7106_(ParticleTypes.f_175830_,
                    this.m_20185_() + offsetX * 0.5,
                    this.m_20186_(),
                    this.m_20189_() + offsetZ * 0.5,
                    0, 0, 0);
        }
        
        // Center particle
        m_9236_().m_7106_(ParticleTypes.f_123815_,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                0, 0, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Owner is kept as a UUID and resolved with m_46003_; target and ROTATION are not saved,
        // so a loaded blade searches afresh and its angle restarts at 0.
        if (tag.m_128403_("Owner")) this.owner = this.m_9236_().m_46003_(tag.m_128342_("Owner"));
        this.age = tag.m_128451_("Age");
        this.rotationSpeed = tag.m_128457_("RotationSpeed");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.owner != null) tag.m_128362_("Owner", this.owner.m_20148_());
        tag.m_128405_("Age", this.age);
        tag.m_128350_("RotationSpeed", this.rotationSpeed);
    }

    public float getRotation() {
        return this.f_19804_.m_135370_(ROTATION);
    }

    /**
     * Enables targeting and switches collisions to the owner-attributed damage source.
     */
    public void setOwner(Player owner) {
        this.owner = owner;
    }
}
