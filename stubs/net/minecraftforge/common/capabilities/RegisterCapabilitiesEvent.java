// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) { CapabilityManager.register(type); }
}
