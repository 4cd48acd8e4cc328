// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A flat world: solid blocks below y = 0, air above. What the mod hands to the game is recorded. */
public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    private long gameTime;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<Byte> entityEvents = new ArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public DamageSources m_269111_() { return damageSources; }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Host: one game tick; each entity ticks, removed ones are dropped. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.f_19859_ = entity.m_146908_();
            entity.m_8119_();
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    /** Host: takes an entity out of the level at once, removed. */
    public void removeEntity(Entity entity) {
        entity.m_146870_();
        entities.remove(entity.m_19879_());
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities.values()); }
    public Entity m_6815_(int id) { return entities.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public List<Player> m_6907_() { return m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true); }

    public Player m_46003_(UUID uuid) { return m_6907_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null); }

    public Player m_45924_(double x, double y, double z, double maxDistance, boolean creativeOnly) {
        Vec3 at = new Vec3(x, y, z);
        return m_6907_().stream()
                .filter(p -> !creativeOnly || p.m_150110_().f_35937_)
                .filter(p -> maxDistance < 0 || p.m_20182_().m_82554_(at) < maxDistance)
                .min(Comparator.comparingDouble(p -> p.m_20182_().m_82554_(at))).orElse(null);
    }

    public BlockState m_8055_(BlockPos pos) { return (pos.m_123342_() < 0 ? Blocks.STONE : Blocks.f_50016_).defaultBlockState(); }
    public int m_6924_(Heightmap.Types type, int x, int z) { return 0; }

    /**
     * Only the sound, source and position are recorded, and the excepted player is not left out;
     * volume and pitch are dropped. Minecraft sends the sound to nearby players other than the
     * excepted one.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, new Vec3(x, y, z)));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(sound, source, new Vec3(x, y, z)));
    }

    /**
     * Recorded on either side here, while Minecraft's server level shows no particle for this
     * call.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, new Vec3(x, y, z)));
    }

    /**
     * Only recorded: nothing is damaged or destroyed, and no explosion object is returned as in
     * Minecraft.
     */
    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, new Vec3(x, y, z), radius, interaction));
    }

    public void m_7605_(Entity entity, byte event) { entityEvents.add(event); }
    /**
     * The tick is only recorded and never run, while Minecraft calls the block's tick once the
     * delay has passed.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, delay)); }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record Sound(SoundEvent sound, SoundSource source, Vec3 position) { }
    public record Particle(ParticleOptions type, Vec3 position) { }
    public record Explosion(Entity source, Vec3 position, float radius, ExplosionInteraction interaction) { }
    public record ScheduledTick(BlockPos pos, Block block, int delay) { }
}
