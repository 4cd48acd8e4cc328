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
    private static final EntityDataAccessor<Boolean> RETURNING = SynchedEntityData.defineId(NanoReaperProjectile.class, EntityDataSerializers.BOOLEAN);

    private static final double DAMAGE = 150.0;
    private static final double RETURN_SPEED = 2.0;
    private static final int MAX_FLIGHT_TIME = 40;
    
    public int randomRotation;

    private int flightTime = 0;
    private boolean dealtDamage = false;
    private ItemStack weaponStack;

    public NanoReaperProjectile(EntityType<? extends NanoReaperProjectile> type, Level level) {
        super(type, level);
        this.weaponStack = new ItemStack(ModItems.NANO_REAPER.get());
        this.setBaseDamage(DAMAGE);
    }

    public NanoReaperProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.NANO_REAPER_PROJECTILE.get(), shooter, level);
        this.weaponStack = new ItemStack(ModItems.NANO_REAPER.get());
        this.setBaseDamage(DAMAGE);
        this.setNoGravity(true);
        this.randomRotation = random.nextInt(114514);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.entityData.define(RETURNING, false);
    }

    @Override
    public void tick() {
        if (this.inGroundTime > 4) {
            this.dealtDamage = true;  // Enable returning after resting in the ground
        }

        // Check if owner still exists and is valid before any processing
        Entity owner = this.getOwner();
        if (!this.level().isClientSide && (owner == null || !owner.isAlive() || 
            (owner instanceof Player && ((Player)owner).isSpectator()))) {
            this.discard();
            return;
        }

        super.tick();
        
        flightTime++;
        
        // Spawn particles
        if (this.level().isClientSide) {
            spawnParticles();
        }
        
        // Energy blade summoning logic (server side)
        if (!this.level().isClientSide && flightTime % 2 == 0) {
            summonEnergyBlades();
        }

        // Start returning (server side)
        if (!this.level().isClientSide) {
            if (!this.isReturning() && (this.dealtDamage || this.flightTime > MAX_FLIGHT_TIME)) {
                this.setReturning(true);
            }
        }

        if (this.isReturning() && owner instanceof Player) {
            handleReturning((Player)owner);
        }
    }

    private void spawnParticles() {
        Vec3 velocity = this.getDeltaMovement();
        double x = this.getX();
        double y = this.getY();
        double z = this.getZ();

        for (int i = 0; i < 3; i++) {
            this.level().addParticle(ParticleTypes.END_ROD,
                    x - velocity.x * i * 0.2,
                    y - velocity.y * i * 0.2,
                    z - velocity.z * i * 0.2,
                    0, 0, 0);
        }
    }

    private void summonEnergyBlades() {
        Entity owner = this.getOwner();
        if (owner instanceof Player player) {
            NanoEnergyBlade blade = new NanoEnergyBlade(this.level(), player);
            blade.setPos(this.getX(), this.getY(), this.getZ());
            blade.setOwner(player);  // Set owner directly for tracking
            this.level().addFreshEntity(blade);
        }
    }

    private void handleReturning(Player owner) {
            if (!owner.isAlive() || owner.isSpectator()) {
                this.discard();
                return;
            }

            Vec3 ownerPos = owner.position().add(0, owner.getEyeHeight() * 0.5, 0);
            Vec3 currentPos = this.position();
            Vec3 direction = ownerPos.subtract(currentPos).normalize();
            this.setDeltaMovement(direction.scale(RETURN_SPEED));
        
            // Enable noPhysics to pass through blocks during return
            this.setNoPhysics(true);

            // Discard when close to owner
            if (currentPos.distanceTo(ownerPos) < 1.5) {
                this.discard();
            }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = this.getOwner();
        
        // Check if we're hitting the owner
        if (target == owner) {
            return; // Skip hit processing if it's the owner
        }

        if (target instanceof LivingEntity livingTarget) {
            livingTarget.invulnerableTime = 0;
            livingTarget.hurtTime = 0;
        }
        
        DamageSource damageSource = this.damageSources().arrow(this, owner == null ? this : owner);
        if (target.hurt(damageSource, (float)this.getBaseDamage())) {
            if (target instanceof LivingEntity livingTarget) {
                this.doPostHurtEffects(livingTarget);
            }
        }

        this.dealtDamage = true;
        this.setDeltaMovement(this.getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.setDeltaMovement(this.getDeltaMovement().scale(0.8));  // Reduce speed instead of stopping
        this.dealtDamage = true;  // Enable returning after block hit
        // Don't stop the projectile, let it try to return
    }

    @Override
    protected ItemStack getPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.TRIDENT_HIT;
    }

    // Custom methods
    public boolean isReturning() {
        return this.entityData.get(RETURNING);
    }

    public void setReturning(boolean returning) {
        this.entityData.set(RETURNING, returning);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.dealtDamage = tag.getBoolean("DealtDamage");
        this.weaponStack = ItemStack.of(tag.getCompound("Weapon"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("DealtDamage", this.dealtDamage);
        tag.put("Weapon", this.weaponStack.save(new CompoundTag()));
    }
}
