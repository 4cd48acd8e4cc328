// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }

    public ForgeRegistry<?> getRegistry() { return registry; }
}
