// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, Object> defaults = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids count up per class, after those of its superclasses. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.getOrDefault(owner, 0);
        for (Class<?> c = owner.getSuperclass(); c != null && id == 0; c = c.getSuperclass()) {
            id = NEXT_ID.getOrDefault(c, 0);
        }
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity);
        values.put(key.id(), value);
        defaults.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " in " + entity);
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }

    /** Host: takes the server's values that differ from their defaults, the only ones the game sends to a client. */
    public void assignNonDefaults(SynchedEntityData server) {
        server.values.forEach((id, value) -> { if (!value.equals(server.defaults.get(id))) values.put(id, value); });
    }
}
