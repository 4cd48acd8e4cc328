// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/** Data-driven registries; the stand-in holds the damage types, one per key asked for. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Function<ResourceKey<?>, ?>> factories = new HashMap<>();

    public RegistryAccess() {
        factories.put(Registries.f_268580_, key -> new DamageType(key.location().getPath()));
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Function<ResourceKey<?>, ?> factory = factories.get(registryKey);
        if (factory == null) throw new IllegalStateException("Missing registry: " + registryKey);
        Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();
        return key -> holders.computeIfAbsent(key, k -> new Holder.Reference<>(k, (T) factory.apply(k)));
    }
}
