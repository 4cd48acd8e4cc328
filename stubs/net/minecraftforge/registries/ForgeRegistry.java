// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        // A value already held under another key is accepted and remapped, whereas Forge throws on
        // registering an object twice.
        keys.put(value, key);
    }

    @Override
    public ResourceLocation getRegistryName() { return name; }
    @Override
    public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override
    public V getValue(ResourceLocation key) { return byKey.get(key); }
    @Override
    public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }
    @Override
    public Collection<ResourceLocation> getKeys() { return byKey.keySet(); }
}
