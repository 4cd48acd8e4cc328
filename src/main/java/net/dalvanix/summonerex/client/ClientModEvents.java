/*
 * Runs on the mod event bus on the physical client only, and binds each of the mod's entity types
 * to a renderer. Each renderer is passed as a constructor reference, so the game creates it with
 * an EntityRendererProvider.Context. The ModEntityTypes registry objects must already be
 * registered when this event fires, because get() is called on each of them.
 */
package net.dalvanix.summonerex.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalvanix.summonerex.entities.ModEntityTypes;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.STELLAR_STRIKER.get(), StellarStrikerModelRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SPACETIME_RIFT.get(), SpacetimeRiftRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CONSTELLATION.get(), ConstellationEntityRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.NANO_ENERGY_BLADE.get(), NanoEnergyBladeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.NANO_REAPER_PROJECTILE.get(), NanoReaperModelRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.GHOULISH_GOUGER.get(), GhoulishGougerEntityRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.HOLY_FIREBALL.get(), HolyFireballRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LAVA_CRUSHER_PROJECTILE.get(), LavaItemModelRenderer::new);
    }
}
