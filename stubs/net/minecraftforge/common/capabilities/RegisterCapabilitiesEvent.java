// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    private final List<Class<?>> registered = new ArrayList<>();

    public <T> void register(Class<T> type) { registered.add(type); }

    public List<Class<?>> getRegistered() { return registered; }
}
