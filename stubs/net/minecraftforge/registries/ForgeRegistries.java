// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /** Every registry by name, in the order the loader fills them. */
    public static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final ForgeRegistry<Attribute> ATTRIBUTES = create("attribute");
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final ForgeRegistry<Item> ITEMS = create("item");
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_.location().getPath());

    static {
        // Only these few vanilla entries exist, and items and creative tabs start empty; Forge's
        // registries hold all vanilla content.
        ATTRIBUTES.register(new ResourceLocation("generic.max_health"), Attributes.f_22276_);
        ATTRIBUTES.register(new ResourceLocation("generic.movement_speed"), Attributes.f_22279_);
        ATTRIBUTES.register(new ResourceLocation("generic.attack_damage"), Attributes.f_22281_);
        ATTRIBUTES.register(new ResourceLocation("generic.armor"), Attributes.f_22284_);
        MOB_EFFECTS.register(new ResourceLocation("slowness"), MobEffects.f_19597_);
        MOB_EFFECTS.register(new ResourceLocation("nausea"), MobEffects.f_19604_);
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ENTITY_TYPES.register(new ResourceLocation("ender_dragon"), EntityType.ENDER_DRAGON);
        ENTITY_TYPES.register(new ResourceLocation("wither"), EntityType.WITHER);
        ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.ZOMBIE);
    }

    private static <V> ForgeRegistry<V> create(String name) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(new ResourceLocation(name));
        ALL.put(registry.getRegistryName(), registry);
        return registry;
    }
}
