// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.getId()); }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(value);
    }
}
