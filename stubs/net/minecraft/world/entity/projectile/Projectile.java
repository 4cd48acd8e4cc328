// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Thrown from the shooter's eyes, owned by the shooter. */
    protected Projectile(EntityType<? extends Projectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** As in the game, an owner that has left the level (a player who logged out) is not found. */
    public Entity m_19749_() { return owner == null || owner.isRemoved() ? null : owner; }
    public void m_5602_(Entity owner) { this.owner = owner; }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + roll) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(motion.m_82549_(shooter.m_20184_()));
        setYRot(yRot);
        setXRot(xRot);
    }

    /** The first living entity, other than the owner, whose box this tick's move enters; else the floor. */
    protected HitResult findHit() {
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(m_20184_().m_82553_() + 1.0), e -> e != owner && e.m_6084_())) {
            AABB box = e.m_20191_().m_82400_(0.3);
            if (box.contains(from)) continue; // starts inside: this move does not cross into it
            Vec3 at = box.clip(from, to).orElse(null);
            if (at != null && from.m_82554_(at) < bestDistance) {
                bestDistance = from.m_82554_(at);
                best = new EntityHitResult(e, at);
            }
        }
        if (best != null) return best;
        if (to.f_82480_ < 0.0 && from.f_82480_ >= 0.0) {
            Vec3 at = from.m_165921_(to, from.f_82480_ / (from.f_82480_ - to.f_82480_));
            return new BlockHitResult(at, Direction.UP, new BlockPos((int) Math.floor(at.f_82479_), -1, (int) Math.floor(at.f_82481_)));
        }
        return null;
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    @Override
    protected void m_7380_(CompoundTag tag) { }
    @Override
    protected void m_7378_(CompoundTag tag) { }

    protected void m_5790_(EntityHitResult result) { }
    protected void m_8060_(BlockHitResult result) { }
}
