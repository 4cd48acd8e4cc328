// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);

    /** Runs the listeners of the event's class and its superclasses in priority order; true if canceled. */
    boolean post(Event event);
}
