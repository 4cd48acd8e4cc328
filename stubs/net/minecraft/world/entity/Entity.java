// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps only position, motion, rotation, fire ticks, team, removal and attached capabilities, far
 * less state than the game's entity.
 */
public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public int f_19797_;
    public int f_19802_;
    public float f_19859_;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_;
    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean noGravity;
    private boolean removed;
    private int remainingFireTicks;
    private Team team;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        // The game's Entity defines its own synched values (shared flags, air supply, custom name
        // and more) before this call; this stub defines none, so subclass data ids start at 0.
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Only counts fire ticks down, unlike the game's tick, which among much else hurts a burning
     * entity.
     */
    public void m_8119_() {
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }

    /**
     * Always the type's translation key; the game gives a set custom name first.
     */
    public Component m_5446_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_("entity." + key.getNamespace() + "." + key.getPath());
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20188_() { return y + m_20192_(); }
    public float m_20192_() { return type.getHeight() * 0.85F; }
    public float m_20206_() { return type.getHeight(); }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    /**
     * Adds the move straight to the position with no collision, unlike the game.
     */
    public void m_6478_(MoverType type, Vec3 move) { m_6034_(x + move.f_82479_, y + move.f_82480_, z + move.f_82481_); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean isNoGravity() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Skips the game's fire protection reduction for living entities.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public Team m_5647_() { return team; }
    public void setTeam(Team team) { this.team = team; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; }
    public void revive() { removed = false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_213846_(Component message) { }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public float m_20270_(Entity other) { return (float) m_20182_().m_82554_(other.m_20182_()); }

    public double m_20280_(Entity other) {
        double d = m_20182_().m_82554_(other.m_20182_());
        return d * d;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (removed) return LazyOptional.empty(); // as in the game, removal invalidates the capabilities until revive
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Host: the copy a client makes of this server entity: its type's factory on the client level, this position, the non-default synched values. */
    public Entity spawnOnClient(Level client) {
        Entity copy = type.create(client);
        copy.m_6034_(x, y, z);
        copy.f_19804_.assignNonDefaults(f_19804_);
        client.m_7967_(copy);
        return copy;
    }

    /** Host: writes the entity and its serializable capability providers, as a save does. */
    @SuppressWarnings("unchecked")
    public CompoundTag save(CompoundTag tag) {
        // The game writes the UUID as an int array, plus position, motion, rotation and more; this
        // writes it as two longs and none of the rest.
        tag.m_128365_("UUID", uuidTag());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    /** Host: reads what save wrote, as a load does. */
    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag id = tag.m_128469_("UUID");
        uuid = new UUID(id.getLong("most"), id.getLong("least"));
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && caps.m_128441_(key.toString())) {
                ((INBTSerializable<CompoundTag>) s).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
        m_7378_(tag);
    }

    private CompoundTag uuidTag() {
        CompoundTag id = new CompoundTag();
        id.m_128356_("most", uuid.getMostSignificantBits());
        id.m_128356_("least", uuid.getLeastSignificantBits());
        return id;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "#" + id + m_20182_(); }
}
