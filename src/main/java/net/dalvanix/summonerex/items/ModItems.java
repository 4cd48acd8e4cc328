/*
 * Holds the deferred item register under the "stellar_striker" namespace and a RegistryObject
 * handle for each of its six items. Each supplier builds its item only once register attaches the
 * register to the mod event bus.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * This namespace matches the one used by the creative tabs and the event subscribers, so ids
     * such as stellar_striker:nano_reaper resolve consistently.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "stellar_striker");

    public static final RegistryObject<Item> STELLAR_STRIKER = ITEMS.register("stellar_striker", 
            StellarStrikerItem::new);

    public static final RegistryObject<Item> NANO_REAPER = ITEMS.register("nano_reaper",
            NanoReaperItem::new);
    /**
     * The registry id "nano_reaper_blade" differs from the field name, so lookups by id must use
     * this string.
     */
    public static final RegistryObject<Item> NANO_ENERGY_BLADE_ITEM = ITEMS.register("nano_reaper_blade",
            NanoEnergyBladeItem::new);

    public static final RegistryObject<Item> GHOULISH_GOUGER_ITEM = ITEMS.register("ghoulish_gouger",
            GhoulishGougerItem::new);

    public static final RegistryObject<Item> LIFE_ITEM = ITEMS.register("life_item",
            LifeCrystal::new);

    /**
     * LavaCrusherItem is the only item here that takes its Properties from this file: 1,
     * Rarity.EPIC and 0.
     */
    public static final RegistryObject<Item> LAVA_ITEM = ITEMS.register("lava_item",
            () -> new LavaCrusherItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41503_(0)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
