/*
 * Holds the deferred entity-type register and one entry per projectile. Each entry is built lazily
 * by a supplier that sets its hitbox size, client tracking range, update interval and build name.
 * register must be handed the mod event bus during setup so the entries are created. The
 * projectile constructors call get() on these entries, so they only work after registration has
 * run.
 */
package net.dalvanix.summonerex.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    /**
     * Namespace for every ID below; for example "lava_crusher" becomes
     * stellar_striker:lava_crusher.
     */
    public static final String MOD_ID = "stellar_striker";

    /**
     * A single deferred register for all entity types here, and the one passed to the event bus in
     * register.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * A 0.5 by 0.5 box with a tracking range of 4 and an update interval of 20 ticks, far sparser
     * than every other entry, each of which updates every tick.
     */
    public static final RegistryObject<EntityType<StellarStrikerEntity>> STELLAR_STRIKER =
            ENTITY_TYPES.register("stellar_striker",
                    () -> EntityType.Builder.m_20704_(StellarStrikerEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("stellar_striker"));

    /**
     * The 0.1 by 0.1 hitbox is the smallest here, paired with the widest tracking range of 64.
     */
    public static final RegistryObject<EntityType<SpacetimeRiftEntity>> SPACETIME_RIFT =
            ENTITY_TYPES.register("spacetime_rift",
                    () -> EntityType.Builder.m_20704_(SpacetimeRiftEntity::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("spacetime_rift"));

    public static final RegistryObject<EntityType<ConstellationEntity>> CONSTELLATION =
            ENTITY_TYPES.register("constellation",
                    () -> EntityType.Builder.m_20704_(ConstellationEntity::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("constellation"));

    /**
     * The range of 64 matters for a projectile that flies out and back to its owner.
     */
    public static final RegistryObject<EntityType<GhoulishGougerEntity>> GHOULISH_GOUGER =
            ENTITY_TYPES.register("ghoulish_gouger",
                    () -> EntityType.Builder.m_20704_(GhoulishGougerEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("ghoulish_gouger"));

    public static final RegistryObject<EntityType<NanoReaperProjectile>> NANO_REAPER_PROJECTILE =
            ENTITY_TYPES.register("nano_reaper_projectile",
                    () -> EntityType.Builder.m_20704_(NanoReaperProjectile::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("nano_reaper_projectile"));

    /**
     * The slightly smaller 0.3 hitbox is paired with a range of 32.
     */
    public static final RegistryObject<EntityType<NanoEnergyBlade>> NANO_ENERGY_BLADE =
            ENTITY_TYPES.register("nano_energy_blade",
                    () -> EntityType.Builder.m_20704_(NanoEnergyBlade::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_("nano_energy_blade"));

    /**
     * The registry ID is "lava_crusher", not the field name, so saved data and lookups use that
     * ID.
     */
    public static final RegistryObject<EntityType<LavaCrusherProjectile>> LAVA_CRUSHER_PROJECTILE =
            ENTITY_TYPES.register("lava_crusher",
                    () -> EntityType.Builder.m_20704_(LavaCrusherProjectile::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_("lava_crusher"));

    /**
     * HolyFireballEntity's constructor fetches this entry, so it must be registered before any
     * lava crusher hits spawn fireballs.
     */
    public static final RegistryObject<EntityType<HolyFireballEntity>> HOLY_FIREBALL =
            ENTITY_TYPES.register("holy_fireball",
                    () -> EntityType.Builder.m_20704_(HolyFireballEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_("holy_fireball"));

    public static void register(IEventBus eventBus) {
        // Call once with the mod event bus, because registering the same DeferredRegister twice is
        // not supported.
        ENTITY_TYPES.register(eventBus);
    }
}
