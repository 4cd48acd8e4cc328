/*
 * Declares the mod's curio items on a deferred item register under the stellar_striker namespace,
 * each built by a supplier with its own properties, some given a ModRarity value through m_41497_.
 * The items are only created and entered into the registry after register hands the deferred
 * register to the event bus, so that call must happen during mod setup before any RegistryObject
 * here is read.
 */
package net.dalvanix.summonerex.curios;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalvanix.summonerex.curios.curios.Abaddon;
import net.dalvanix.summonerex.curios.curios.Affliction;
import net.dalvanix.summonerex.curios.curios.BloodyWormTooth;
import net.dalvanix.summonerex.curios.curios.DimensionalSoulArtifact;
import net.dalvanix.summonerex.curios.curios.FrostFlare;
import net.dalvanix.summonerex.curios.curios.TheCommunity;
import net.dalvanix.summonerex.rarity.ModRarity;

public class CuriosItems {

    /**
     * Namespace for every item id below, for example stellar_striker:abaddon.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "stellar_striker");

    public static final RegistryObject<Item> ABADDON = ITEMS.register("abaddon", () -> new Abaddon(new Item.Properties()));
    /**
     * The HEART field holds the item registered under the the_community id.
     */
    public static final RegistryObject<Item> HEART = ITEMS.register("the_community", () -> new TheCommunity(new Item.Properties()));
    public static final RegistryObject<Item> SOUL_ARTIFACT = ITEMS.register("dimensional_soul_artifact", () -> new DimensionalSoulArtifact(new Item.Properties().m_41497_(ModRarity.DARK_BLUE)));
    public static final RegistryObject<Item> BLOODY_WORM_TOOTH = ITEMS.register("bloody_worm_tooth", () -> new BloodyWormTooth(new Item.Properties().m_41497_(ModRarity.BLOOD_RED)));
    public static final RegistryObject<Item> AFFLICTION = ITEMS.register("affliction", () -> new Affliction(new Item.Properties().m_41497_(ModRarity.PURE_GREEN)));
    public static final RegistryObject<Item> FROST_FLARE = ITEMS.register("frost_flare", () -> new FrostFlare(new Item.Properties()));
    public static void register(IEventBus eventBus) {
        // Attaches the register to the given bus so its entries are added when item registration
        // fires.
        ITEMS.register(eventBus);
    }
}
