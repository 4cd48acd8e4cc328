// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    /**
     * Nothing is cached or marked dirty here, unlike Minecraft, where a change flags the instance
     * so its value is recomputed and synced.
     */
    public void m_22100_(double value) { baseValue = value; }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.getId()); }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22125_(AttributeModifier modifier) {
        m_22118_(modifier);
        permanent.add(modifier.getId());
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    /** The base value and the permanent modifiers, as a save keeps them. */
    public CompoundTag save() {
        // Modifiers are keyed by their UUID strings here, not written as the Modifiers list that
        // Minecraft saves.
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Base", baseValue);
        for (UUID id : permanent) {
            AttributeModifier m = modifiers.get(id);
            CompoundTag saved = new CompoundTag();
            saved.putString("Name", m.name());
            saved.m_128347_("Amount", m.getAmount());
            saved.m_128405_("Operation", m.getOperation().ordinal());
            tag.m_128365_(id.toString(), saved);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        if (!tag.m_128441_("Base")) return;
        baseValue = tag.m_128459_("Base");
        for (String key : tag.m_128431_()) {
            if (key.equals("Base")) continue;
            CompoundTag saved = tag.m_128469_(key);
            m_22120_(UUID.fromString(key));
            m_22125_(new AttributeModifier(UUID.fromString(key), saved.getString("Name"), saved.m_128459_("Amount"),
                    AttributeModifier.Operation.values()[saved.m_128451_("Operation")]));
        }
    }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(value);
    }
}
