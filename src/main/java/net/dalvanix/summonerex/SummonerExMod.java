/*
 * Sets up the mod when it loads. The constructor hooks the item, curio, entity, effect, attribute
 * and creative-tab registers onto the mod event bus, adds the capability listener and registers
 * the common config. asResource builds ids in the mod's namespace, and LoadTest checks that every
 * registered entry ends up under that namespace.
 */
package net.dalvanix.summonerex;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.dalvanix.summonerex.attribute.ModAttributes;
import net.dalvanix.summonerex.config.ModConfig;
import net.dalvanix.summonerex.curios.CuriosItems;
import net.dalvanix.summonerex.effects.ModEffects;
import net.dalvanix.summonerex.entities.ModEntityTypes;
import net.dalvanix.summonerex.events.ModEvents;
import net.dalvanix.summonerex.items.ModCreativeModeTab;
import net.dalvanix.summonerex.items.ModItems;

@Mod(SummonerExMod.MOD_ID)
public class SummonerExMod {
    /**
     * Namespace for each id built by asResource; Forge also names the config file after it, which
     * is why the tests write stellar_striker-common.toml.
     */
    public static final String MOD_ID = "stellar_striker";

    public SummonerExMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        CuriosItems.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModEffects.register(modEventBus);
        ModAttributes.register(modEventBus);
        ModCreativeModeTab.register(modEventBus);
        modEventBus.addListener(EventPriority.NORMAL, false, RegisterCapabilitiesEvent.class, ModEvents::onRegisterCapabilities);

        // Forge's ModConfig is written out in full because the mod's own ModConfig, imported
        // above, takes the simple name; its SPEC is registered as the COMMON config.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }

    public static ResourceLocation asResource(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
