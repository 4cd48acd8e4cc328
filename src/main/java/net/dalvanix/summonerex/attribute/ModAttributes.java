/*
 * Declares the two ranged attributes, crit rate and damage reduction, in a DeferredRegister under
 * the "stellar_striker" namespace. Each defaults to 0.0 and is bounded to 0.0–1.0. register must
 * be given the mod event bus, because the CRIT_RATE.get() and DAMAGE_REDUCTION.get() calls used
 * elsewhere resolve only after that registration.
 */
package net.dalvanix.summonerex.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES,
            "stellar_striker");

    // 暴击率属性
    public static final RegistryObject<Attribute> CRIT_RATE = ATTRIBUTES.register("crit_rate",
            () -> new RangedAttribute("attribute.summoner_ex.crit_rate", 0.0, 0.0, 1.0).m_22084_(true));

    // 伤害减免属性
    public static final RegistryObject<Attribute> DAMAGE_REDUCTION = ATTRIBUTES.register("damage_reduction",
            () -> new RangedAttribute("attribute.summoner_ex.damage_reduction", 0.0, 0.0, 1.0).m_22084_(true));

    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}
