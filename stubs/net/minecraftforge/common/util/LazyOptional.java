// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Resolves its supplier on first use, once. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<? extends T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    /**
     * Unlike Forge, resolution takes no lock, and a supplier that returns null leaves this empty
     * instead of throwing.
     */
    private T getValue() {
        if (!resolved && supplier != null) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() { return supplier != null && getValue() != null; }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
