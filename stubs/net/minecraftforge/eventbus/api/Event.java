// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() { }

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
