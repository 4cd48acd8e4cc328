// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Keeps numbers, booleans and strings as plain values and nested tags as CompoundTags. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * The UUID object itself is stored, where the game writes four ints as an int array, and a
     * missing key makes m_128342_ return null here where the game throws.
     */
    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public int m_128451_(String key) { return number(key).intValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public Set<String> m_128431_() { return values.keySet(); }

    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Object> e : other.values.entrySet()) {
            if (e.getValue() instanceof CompoundTag t && values.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(t);
            } else {
                values.put(e.getKey(), e.getValue() instanceof Tag t ? t.copy() : e.getValue());
            }
        }
        return this;
    }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    @Override
    public CompoundTag copy() { return new CompoundTag().m_128391_(this); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override
    public int hashCode() { return values.hashCode(); }
    @Override
    public String toString() { return values.toString(); }
}
