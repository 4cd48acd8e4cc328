// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        DefaultAttributes.getSupplier(type).put(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        add(type, attribute, attribute.getDefaultValue());
    }
}
