/*
 * Collects the four custom mob effects in one Forge DeferredRegister under the stellar_striker
 * namespace; the RegistryObject fields only resolve after register has attached the register to
 * the mod event bus and registration has run.
 */
package net.dalvanix.summonerex.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "stellar_striker");

    /**
     * The registry name damage_over_time is backed by the OnFire class, so lookups by this name
     * get OnFire's 5.0 base damage.
     */
    public static final RegistryObject<MobEffect> DAMAGE_OVER_TIME =
            EFFECTS.register("damage_over_time", OnFire::new);

    public static final RegistryObject<MobEffect> BRIMSTONE_FLAMES = EFFECTS.register("brimstone_flames",
                BrimstoneFlames::new);
    public static final RegistryObject<MobEffect> FLOWER_EFFECT = EFFECTS.register("flower_effect",
            FlowerEffect::new);

    public static final RegistryObject<MobEffect> FROSTBURN = EFFECTS.register("frostburn",
            Frostburn::new);

    /**
     * Call this once during mod setup with the mod event bus; without it none of the four effects
     * is registered and get() on the fields fails.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
