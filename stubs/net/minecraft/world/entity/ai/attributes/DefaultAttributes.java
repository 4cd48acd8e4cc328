// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/** Each living type's attributes and base values; EntityAttributeModificationEvent adds to them. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Attribute, Double>> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.f_20532_, 20.0, 0.1, 1.0, 0.0);
        put(EntityType.ZOMBIE, 20.0, 0.23, 3.0, 2.0);
        put(EntityType.ENDER_DRAGON, 200.0, 0.7, 2.0, 0.0);
        put(EntityType.WITHER, 300.0, 0.6, 2.0, 4.0);
    }

    private static void put(EntityType<?> type, double health, double speed, double damage, double armor) {
        Map<Attribute, Double> values = new LinkedHashMap<>();
        values.put(Attributes.f_22276_, health);
        values.put(Attributes.f_22279_, speed);
        values.put(Attributes.f_22281_, damage);
        values.put(Attributes.f_22284_, armor);
        SUPPLIERS.put(type, values);
    }

    public static Map<Attribute, Double> getSupplier(EntityType<?> type) {
        return SUPPLIERS.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }
}
