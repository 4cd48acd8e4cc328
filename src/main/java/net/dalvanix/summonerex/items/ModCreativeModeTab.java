/*
 * Declares two creative-mode tabs in a deferred register under the "stellar_striker" namespace.
 * One lists four ModItems weapons with the stellar striker as its icon, and the other lists six
 * CuriosItems entries with the heart as its icon. Each builder runs inside a supplier, and its
 * icon and contents lambdas call get() on registry objects, so they resolve only after item
 * registration.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.dalvanix.summonerex.curios.CuriosItems;

public class ModCreativeModeTab {
    public static final String MY_MOD_TABS_STRING = "creativetab.my_tabs";
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.f_279569_, "stellar_striker");

    /**
     * "tabsaaa" becomes the tab's registry id within the namespace, and the displayed title comes
     * from the separate language key. Renaming one does not affect the other.
     */
    public static final RegistryObject<CreativeModeTab> WEAPONS_TAB = CREATIVE_MODE_TABS.register("tabsaaa", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creativetab.summoner_ex.summoner_ex_tab")) //The language key for the title of your CreativeModeTab
            .m_257737_(() -> new ItemStack(ModItems.STELLAR_STRIKER.get()))
            .m_257501_((parameters, output) -> {
                // The tab shows items in the order of these calls.
                output.m_246326_(ModItems.NANO_REAPER.get());
                output.m_246326_(ModItems.LAVA_ITEM.get());
                output.m_246326_(ModItems.GHOULISH_GOUGER_ITEM.get());
                output.m_246326_(ModItems.STELLAR_STRIKER.get());
            }).m_257652_());

    // Curios 物品创造模式物品栏
    public static final RegistryObject<CreativeModeTab> CURIOS_TAB = CREATIVE_MODE_TABS.register("curios_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creativetab.summoner_ex.curios_tab"))
            .m_257737_(() -> new ItemStack(CuriosItems.HEART.get()))
            .m_257501_((parameters, output) -> {
                // Display order follows these calls, from the heart first to the frost flare last.
                output.m_246326_(CuriosItems.HEART.get());
                output.m_246326_(CuriosItems.AFFLICTION.get());
                output.m_246326_(CuriosItems.SOUL_ARTIFACT.get());
                output.m_246326_(CuriosItems.BLOODY_WORM_TOOTH.get());
                output.m_246326_(CuriosItems.ABADDON.get());
                output.m_246326_(CuriosItems.FROST_FLARE.get());
            }).m_257652_());

    /**
     * This must run with the mod event bus during setup. Until registration happens, get() on
     * WEAPONS_TAB or CURIOS_TAB has no value to return.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
