// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    private boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isRegistered() { return registered; }
    void register() { registered = true; }

    @Override
    public String toString() { return "Capability[" + name + "]"; }
}
