/*
 * Runs a short-lived, growing and shrinking area effect that belongs to a Player caster. Each
 * m_8119_ call raises lifetime and moves riftSize along its curve through updateRiftSize, then
 * branches on f_46443_. The branch the comments mark client-side only draws particles and plays a
 * sound, both scaled by riftSize. The other branch hurts nearby LivingEntity targets every 5
 * calls, adding effects and sometimes moving them, and at lifetime 100 runs closeRift, which ends
 * the rift. caster, lifetime, riftSize and isExpanding go through the tag read and write methods;
 * damagedEntities is never written, so it starts empty after a reload.
 */
package net.dalvanix.summonerex.entities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class SpacetimeRiftEntity extends Entity {

    /**
     * Damage runs only while this is non-null: the (type, level) constructor leaves it null, and
     * it is filled only by the other constructor or from the "Caster" key in the tag.
     */
    private Player caster;
    /**
     * Counts m_8119_ calls. It sets the size curve, the sound every 40 calls, damage every 5,
     * cleanup every 20 and the close at 100.
     */
    private int lifetime = 0;
    /**
     * The server branch closes the rift on the call where lifetime reaches 100. Contraction in
     * updateRiftSize starts once lifetime passes 80, so the two stay linked.
     */
    private static final int MAX_LIFETIME = 100;

    // Combat stats
    private static final int DAMAGE_INTERVAL = 5;
    /**
     * Used both as the half-width of the query box and as the cutoff for the exact distance check
     * that trims the box to a sphere.
     */
    private static final double RIFT_DAMAGE_RADIUS = 5.0;
    /**
     * Center damage, dealt once per DAMAGE_INTERVAL calls rather than every call, and scaled
     * between 0.5x and 1x by distance.
     */
    private static final float RIFT_DAMAGE_PER_TICK = 4.0f;

    // Visual properties
    private float riftSize = 0.0f;
    /**
     * At 0.08 per call the size reaches this cap on about the 32nd call and is clamped to exactly
     * 2.5.
     */
    private static final float MAX_RIFT_SIZE = 2.5f;
    /**
     * Set to false once the cap is reached and never set back, so the size holds steady until
     * contraction begins.
     */
    private boolean isExpanding = true;

    // Entities damaged by the rift
    private Set<UUID> damagedEntities = new HashSet<>();

    /**
     * Leaves caster null, so a rift built only this way deals no damage unless the tag later
     * supplies a caster.
     */
    public SpacetimeRiftEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true); // No gravity
    }

    /**
     * Delegates to the registered SPACETIME_RIFT type, then positions the rift and records who may
     * not be hurt by it.
     */
    public SpacetimeRiftEntity(Level level, double x, double y, double z, Player caster) {
        this(ModEntityTypes.SPACETIME_RIFT.get(), level);
        this.m_6034_(x, y, z);
        this.caster = caster;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Incremented first, so the first call sees 1 and the modulo checks below first fire at 5,
        // 20 and 40.
        lifetime++;

        // Update rift size
        updateRiftSize();

        // Both branches have already advanced lifetime and riftSize, so each side follows the same
        // size curve on its own.
        if (this.m_9236_().f_46443_) {
            // Client-side effects
            spawnRiftParticles();
            createGlowEffect();

            // Sound effect
            if (lifetime % 40 == 0) {
                // Fires on every 40th call of this branch.
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11737_,
                        SoundSource.BLOCKS, 0.3f, 0.1f, false);
            }
        } else {
            // Server-side logic
            if (lifetime >= MAX_LIFETIME) {
                // The size curve hits 0 at about this same call: 20 contraction steps of 0.125
                // from 2.5, taken on calls 81 through 100.
                closeRift();
                // Returning here skips the damage pass that 100 % 5 == 0 would otherwise trigger
                // on the closing call, so damage lands only on lifetimes 5 through 95, 19 passes
                // at most.
                return;
            }

            // Apply damage to entities in range
            if (lifetime % DAMAGE_INTERVAL == 0) {
                damageNearbyEntities();
            }

            // Remove damaged entities that are dead
            if (lifetime % 20 == 0) {
                cleanupDeadEntities();
            }
        }
    }

    /**
     * Grows by 0.08 per call up to 2.5 and then holds. After lifetime 80 it shrinks by 0.125 per
     * call. The contraction branch is reached only once isExpanding is false, so growth always
     * finishes first.
     */
    private void updateRiftSize() {
        if (isExpanding) {
            riftSize += 0.08f;
            if (riftSize >= MAX_RIFT_SIZE) {
                riftSize = MAX_RIFT_SIZE;
                isExpanding = false;
            }
        } else if (lifetime > MAX_LIFETIME - 20) {
            // Start contracting at the end
            riftSize -= 0.125f;
            // The clamp keeps riftSize non-negative for the particle counts and glow radius
            // computed from it.
            if (riftSize <= 0) {
                riftSize = 0;
            }
        }
    }

    /**
     * Uses a cube query for candidates, then an exact distance check, a falloff factor, effects
     * and UUID tracking for each target inside the sphere.
     */
    private void damageNearbyEntities() {
        if (caster == null) return;

        // The predicate keeps entities other than the caster for which both m_6084_ and
        // caster.m_6779_ hold.
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
                LivingEntity.class,
                new AABB(
                        this.m_20185_() - RIFT_DAMAGE_RADIUS,
                        this.m_20186_() - RIFT_DAMAGE_RADIUS,
                        this.m_20189_() - RIFT_DAMAGE_RADIUS,
                        this.m_20185_() + RIFT_DAMAGE_RADIUS,
                        this.m_20186_() + RIFT_DAMAGE_RADIUS,
                        this.m_20189_() + RIFT_DAMAGE_RADIUS
                ),
                entity -> entity != caster && entity.m_6084_() && caster.m_6779_(entity)
        );

        for (LivingEntity entity : nearbyEntities) {
            // Calculate distance-based damage
            double distance = entity.m_20270_(this);
            // The cube reaches its corners at 5·√3 ≈ 8.66 blocks, so this check drops candidates
            // outside the 5-block sphere.
            if (distance <= RIFT_DAMAGE_RADIUS) {
                // Damage falls off with distance
                float damageMultiplier = (float)(1.0 - (distance / RIFT_DAMAGE_RADIUS)) * 0.5f + 0.5f;
                float actualDamage = RIFT_DAMAGE_PER_TICK * damageMultiplier;

                // Apply spacetime distortion damage
                DamageSource riftDamage = this.m_9236_().m_269111_().m_269075_(caster);
                entity.f_19802_ = 0;
                entity.m_6469_(riftDamage, actualDamage);

                // Apply spacetime effects
                applySpacetimeEffect(entity);

                // Stored in a set, so an entity hit on several passes appears once.
                damagedEntities.add(entity.m_20148_());
            }
        }
    }

    /**
     * Runs on every damage pass, so both effects are given again every 5 calls while the target
     * stays in range.
     */
    private void applySpacetimeEffect(LivingEntity entity) {
        // Apply slowness and nausea
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40, 0));

        // Occasionally teleport entity slightly
        if (this.m_9236_().f_46441_.m_188501_() < 0.15f) {
            // Rolled once per damaged entity per pass: a 15% chance.
            teleportEntityRandomly(entity);
        }
    }

    /**
     * Picks a point 2 to 5 blocks horizontally from the rift center, not from the entity, at a
     * uniform random angle. For example, angle 0 and distance 3 gives newX = rift X + 3, newZ =
     * rift Z.
     */
    private void teleportEntityRandomly(LivingEntity entity) {
        double angle = this.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
        double distance = 2 + this.m_9236_().f_46441_.m_188500_() * 3;

        double newX = this.m_20185_() + Math.cos(angle) * distance;
        double newZ = this.m_20189_() + Math.sin(angle) * distance;
        // Y comes from the MOTION_BLOCKING heightmap at the floored X/Z column, so the target is
        // placed at that column's height no matter how high the rift sits.
        double newY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, (int)Math.floor(newX), (int)Math.floor(newZ));

        // The sound below reads the entity's coordinates after this call, so it plays wherever
        // this call leaves the entity.
        entity.m_6021_(newX, newY, newZ);

        // Teleport sound
        this.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 0.5f, 1.8f);
    }

    /**
     * Drops UUIDs whose lookup returns null or whose entity fails m_6084_. The ServerLevel cast
     * depends on this being called only from the branch where f_46443_ is false.
     */
    private void cleanupDeadEntities() {
        damagedEntities.removeIf(uuid -> {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(uuid);
            return entity == null || !entity.m_6084_();
        });
    }

    private void spawnRiftParticles() {
        // Main rift particles - more vertical distortion
        int particleCount = (int)(riftSize * 12);
        for (int i = 0; i < particleCount; i++) {
            // Spreads the particles evenly around an ellipse that is 1.5 times taller than it is
            // wide.
            double angle = (double)i / particleCount * 2 * Math.PI;
            double horizontalRadius = riftSize;
            double verticalRadius = riftSize * 1.5; // Taller rift

            double offsetX = Math.cos(angle) * horizontalRadius;
            double offsetY = Math.sin(angle) * verticalRadius;
            double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.3;

            // Particles that get sucked inward
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123760_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    -offsetX * 0.05,
                    -offsetY * 0.02,
                    -offsetZ * 0.1
            );

            // Add some inner particles
            if (i % 2 == 0) {
                // Runs for every even index, so 15 inner particles at full size.
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123789_,
                        this.m_20185_() + offsetX * 0.7,
                        this.m_20186_() + offsetY * 0.7,
                        this.m_20189_() + offsetZ * 0.5,
                        0, this.m_9236_().f_46441_.m_188583_() * 0.03,
                        0
                );
            }
        }

        // Vertical center line particles - representing the core of the rift
        int centerLineParticles = (int)(riftSize * 8);
        // Up to (int)(2.5 × 8) = 20 core particles.
        for (int i = 0; i < centerLineParticles; i++) {
            double progress = (double)i / centerLineParticles;
            // At full size this spans from -3.125 up to just under 3.125 around the center; the
            // top is never reached because progress stays below 1.
            double y = (progress - 0.5) * riftSize * 2.5; // From bottom to top
            // Three half-waves over the line's height, moving up to 0.1 blocks sideways in X.
            double wobble = Math.sin(progress * Math.PI * 3) * 0.1;

            this.m_9236_().m_7106_(
                    ParticleTypes.f_123810_, // Core particles
                    this.m_20185_() + wobble,
                    this.m_20186_() + y,
                    this.m_20189_(),
                    this.m_9236_().f_46441_.m_188583_() * 0.02, 0,
                    this.m_9236_().f_46441_.m_188583_() * 0.02
            );

            // Add dripping effect for tears in reality
            if (this.m_9236_().f_46441_.m_188501_() < 0.4f) {
                // A 40% chance per core particle.
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123771_,
                        this.m_20185_() + wobble + (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.3,
                        this.m_20186_() + y,
                        this.m_20189_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2,
                        0, 0, 0
                );
            }
        }

        // Spiral vortex effect when rift is large
        if (riftSize > 1.0f) {
            // Five arms whose angles are in degrees, 72° apart (i × 72) and turning 0.2° per call,
            // then converted to radians.
            for (int i = 0; i < 5; i++) {
                double spiralAngle = (lifetime * 0.2 + i * 72) * Math.PI / 180;
                // The radius shrinks with i: at size 2.5, arm 0 sits at 1.5 blocks and arm 4 at
                // 0.3.
                double spiralRadius = riftSize * 0.6 * (1 - i/5.0);

                double spiralX = this.m_20185_() + Math.cos(spiralAngle) * spiralRadius;
                double spiralZ = this.m_20189_() + Math.sin(spiralAngle) * spiralRadius;
                double spiralY = this.m_20186_() + Math.sin(lifetime * 0.1 + i) * 0.5;

                this.m_9236_().m_7106_(
                        ParticleTypes.f_123799_,
                        spiralX, spiralY, spiralZ,
                        (this.m_20185_() - spiralX) * 0.1,
                        0.02,
                        (this.m_20189_() - spiralZ) * 0.1
                );
            }
        }

        // Reality distortion particles around entire rift
        for (int i = 0; i < 3; i++) {
            // Three random points in a box riftSize × 2 wide in X and Z and 3 blocks tall, each
            // drifting back toward the center.
            double distortX = this.m_20185_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * riftSize * 2;
            double distortY = this.m_20186_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * 3;
            double distortZ = this.m_20189_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * riftSize * 2;

            this.m_9236_().m_7106_(
                    ParticleTypes.f_123762_,
                    distortX, distortY, distortZ,
                    (this.m_20185_() - distortX) * 0.03,
                    0.01,
                    (this.m_20189_() - distortZ) * 0.03
            );
        }

        // Occasional reality flash
        if (this.m_9236_().f_46441_.m_188501_() < 0.6f) {
            // A 60% chance per call of a single flash inside a box that scales with riftSize.
            double flashX = this.m_20185_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * riftSize;
            double flashY = this.m_20186_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * riftSize * 2;
            double flashZ = this.m_20189_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.5;

            this.m_9236_().m_7106_(
                    ParticleTypes.f_123747_,
                    flashX, flashY, flashZ,
                    0, 0, 0
            );
        }
    }

    /**
     * Scans a 5×5×3 block neighbourhood around the floored position and keeps offsets within
     * riftSize of the center whose block state passes m_60795_. At size 2.5 this keeps 63 of the
     * 75 offsets: the twelve with |x| = |y| = 2 are dropped. At size 1.0 it keeps 7. Each kept
     * position then has a 10% chance of a particle.
     */
    private void createGlowEffect() {
        if (!this.m_9236_().f_46443_) return;

        BlockPos center = new BlockPos((int)Math.floor(this.m_20185_()), (int)Math.floor(this.m_20186_()), (int)Math.floor(this.m_20189_()));

        // Create a sphere of light-emitting particles
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {  // Narrower in Z for flat panel effect
                    BlockPos pos = center.m_7918_(x, y, z);
                    double distance = Math.sqrt(x * x + y * y + z * z);

                    if (distance <= riftSize && this.m_9236_().m_8055_(pos).m_60795_()) {
                        if (this.m_9236_().f_46441_.m_188501_() < 0.1f) {
                            this.m_9236_().m_7106_(
                                    ParticleTypes.f_175827_, // Glow particle
                                    pos.m_123341_() + 0.5,
                                    pos.m_123342_() + 0.5,
                                    pos.m_123343_() + 0.5,
                                    0, 0, 0
                            );
                        }
                    }
                }
            }
        }
    }

    private void closeRift() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Dramatic closing effect - implosion
            for (int i = 0; i < 30; i++) {
                // Spherical sampling: the yaw covers the full circle and the pitch runs from -π/2
                // to π/2, so the 30 points fill a ball of radius up to 5 (MAX_RIFT_SIZE × 2).
                double angle = this.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
                double verticalAngle = (this.m_9236_().f_46441_.m_188500_() - 0.5) * Math.PI;
                double radius = this.m_9236_().f_46441_.m_188500_() * MAX_RIFT_SIZE * 2;

                double x = this.m_20185_() + Math.cos(angle) * Math.cos(verticalAngle) * radius;
                double y = this.m_20186_() + Math.sin(verticalAngle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * Math.cos(verticalAngle) * radius;

                serverLevel.m_8767_(
                        ParticleTypes.f_123789_,
                        x, y, z, 0,
                        (this.m_20185_() - x) * 0.3,
                        (this.m_20186_() - y) * 0.3,
                        (this.m_20189_() - z) * 0.3, 1.0
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123810_,
                        x, y, z, 0,
                        (this.m_20185_() - x) * 0.2,
                        (this.m_20186_() - y) * 0.2,
                        (this.m_20189_() - z) * 0.2, 1.0
                );
            }

            // Central burst
            serverLevel.m_8767_(
                    ParticleTypes.f_123812_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0, 0, 0, 0
            );
        }

        // Closing sound
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5f, 0.5f);

        // Runs for either level type, after the particles and sound have been emitted.
        this.m_146870_();
    }

    /**
     * Kept between 0 and 2.5 by updateRiftSize.
     */
    public float getRiftSize() {
        return riftSize;
    }

    /**
     * Empty: lifetime and riftSize are advanced separately on each branch of m_8119_ rather than
     * shared between them.
     */
    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The caster is looked up by UUID in the level only when the key exists; otherwise it
        // stays null and no damage follows.
        if (tag.m_128403_("Caster")) this.caster = this.m_9236_().m_46003_(tag.m_128342_("Caster"));
        this.lifetime = tag.m_128451_("Lifetime");
        this.riftSize = tag.m_128457_("RiftSize");
        this.isExpanding = tag.m_128471_("IsExpanding");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes the same four keys that m_7378_ reads, with Caster stored as a UUID only when it
        // is set.
        if (this.caster != null) tag.m_128362_("Caster", this.caster.m_20148_());
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128350_("RiftSize", this.riftSize);
        tag.m_128379_("IsExpanding", this.isExpanding);
    }
}
