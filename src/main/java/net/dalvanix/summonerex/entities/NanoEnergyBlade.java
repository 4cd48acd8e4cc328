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
    private static final EntityDataAccessor<Float> ROTATION = SynchedEntityData.defineId(NanoEnergyBlade.class, EntityDataSerializers.FLOAT);

    private static final double DAMAGE = 80.0;
    private static final double TRACKING_SPEED = 0.5;
    private static final double MAX_TRACKING_RANGE = 40.0;
    private static final int LIFETIME = 100; 
    
    public int randomRotation;
    
    private int age = 0;
    private float rotationSpeed = 10.0f;
    private LivingEntity targetEntity;
    private Player owner;

    public NanoEnergyBlade(EntityType<?> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public NanoEnergyBlade(Level level, Player owner) {
        super(ModEntityTypes.NANO_ENERGY_BLADE.get(), level);
        this.owner = owner;
        this.setNoGravity(true);
        this.randomRotation = random.nextInt(114514);
    }

    @Override
    protected void defineSynchedData() {
        this.entityData.define(ROTATION, 0.0f);
    }

    @Override
    public void tick() {
        super.tick();
        
        age++;
        
        // Update rotation
        float currentRotation = this.entityData.get(ROTATION);
        this.entityData.set(ROTATION, currentRotation + rotationSpeed);
        
        // Check lifetime
        if (age > LIFETIME) {
            this.discard();
            return;
        }

        // Find and track target
        if (targetEntity == null || !targetEntity.isAlive()) {
            findNearestTarget();
        }

        if (targetEntity != null) {
            trackTarget();
        }

        // Check for collisions
        checkCollisions();
    }

    private void findNearestTarget() {
        if (owner == null) return;

        AABB searchArea = this.getBoundingBox().inflate(MAX_TRACKING_RANGE);
        List<LivingEntity> entities = level().getEntitiesOfClass(LivingEntity.class, searchArea);

        double closestDistance = Double.MAX_VALUE;
        LivingEntity closest = null;

        for (LivingEntity entity : entities) {
            if (entity == owner || entity.isSpectator() || !entity.isAlive()) continue;
            
            double distance = this.distanceToSqr(entity);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }

        if (closestDistance <= MAX_TRACKING_RANGE * MAX_TRACKING_RANGE) {
            this.targetEntity = closest;
        }
    }

    private void trackTarget() {
        if (targetEntity == null || !targetEntity.isAlive()) {
            targetEntity = null;
            return;
        }

        Vec3 targetPos = targetEntity.position().add(0, targetEntity.getBbHeight() * 0.5, 0);
        Vec3 currentPos = this.position();
        
        Vec3 direction = targetPos.subtract(currentPos);
        double distance = direction.length();
        
        if (distance > MAX_TRACKING_RANGE) {
            targetEntity = null;
            return;
        }

        Vec3 velocity = direction.normalize().scale(TRACKING_SPEED);
        this.setDeltaMovement(velocity);
        this.move(MoverType.SELF, this.getDeltaMovement());
    }

    private void checkCollisions() {
        AABB hitBox = this.getBoundingBox().inflate(0.5);
        List<LivingEntity> entities = level().getEntitiesOfClass(LivingEntity.class, hitBox);

        for (LivingEntity entity : entities) {
            if (entity == owner || entity.isSpectator()) continue;

            // Make the entity vulnerable by resetting hurt time
            entity.invulnerableTime = 0;  // Reset invulnerability frames
            entity.hurtTime = 0;         // Reset hurt animation
            
            // Try to damage the target
            DamageSource damageSource = this.damageSources().magic();
            if (owner != null) {
                damageSource = this.damageSources().playerAttack(owner);
            }

            if (entity.hurt(damageSource, (float)DAMAGE)) {
                // Play hit sound
                level().playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS,
                        0.5F, 1.5F);
                
                // Remove the blade after successful hit
                this.discard();
                break;
            }
        }
    }

    private void spawnParticles() {
        float rotation = this.entityData.get(ROTATION);
        int particleCount = 2;
        
        for (int i = 0; i < particleCount; i++) {
            double angle = Math.toRadians(rotation + (360.0 / particleCount) * i);
            double radius = 1.0;
            
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            
            level().addParticle(ParticleTypes.END_ROD,
                    this.getX() + offsetX,
                    this.getY(),
                    this.getZ() + offsetZ,
                    0, 0.1, 0);
                    
            level().addParticle(ParticleTypes.ELECTRIC_SPARK,
                    this.getX() + offsetX * 0.5,
                    this.getY(),
                    this.getZ() + offsetZ * 0.5,
                    0, 0, 0);
        }
        
        // Center particle
        level().addParticle(ParticleTypes.FIREWORK,
                this.getX(),
                this.getY(),
                this.getZ(),
                0, 0, 0);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.age = tag.getInt("Age");
        this.rotationSpeed = tag.getFloat("RotationSpeed");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", this.age);
        tag.putFloat("RotationSpeed", this.rotationSpeed);
    }

    public float getRotation() {
        return this.entityData.get(ROTATION);
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }
}
