// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) { }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // Only static one-parameter methods are taken, even from an object, whose instance
            // methods Forge would register instead.
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            method.setAccessible(true);
            add(subscribe.priority(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(priority, eventType, event -> listener.accept((T) event));
    }

    private void add(EventPriority priority, Class<?> type, Consumer<Event> call) {
        listeners.add(new Listener(priority, type, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        // receiveCanceled is ignored: listeners run after a cancel too, which Forge skips unless
        // they receive canceled events.
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.type().isInstance(event)) listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
