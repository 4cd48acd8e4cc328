// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects entries and registers them when the loader posts the RegisterEvent of its registry. */
public class DeferredRegister<T> {
    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) { }

    private final ForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<T>> entries = new ArrayList<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) ForgeRegistries.ALL.get(key.location()), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        // A repeated name isn't refused here, though Forge refuses it at once; the registry throws
        // only later, inside the RegisterEvent.
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(new Entry<>((RegistryObject<T>) (RegistryObject<?>) object, supplier));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (event.getRegistry() != registry) return;
            seenRegisterEvent = true;
            for (Entry<T> entry : entries) {
                T value = entry.supplier().get();
                registry.register(entry.object().getId(), value);
                entry.object().bind(value);
            }
        });
    }

    public List<RegistryObject<T>> getEntries() { return entries.stream().map(Entry::object).toList(); }
}
