/*
 * Attaches the mod's ability capability to each new Player entity that is a real ServerPlayer or
 * for which player.m_7578_() returns true. Players that already expose AbilityProvider.CAPABILITY
 * are skipped, so a second provider is not added.
 */
package net.dalvanix.summonerex.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalvanix.summonerex.SummonerExMod;
import net.dalvanix.summonerex.capability.AbilityProvider;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ForgeEvents {
    @SubscribeEvent
    public static void attachEntityCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // The inner if has no braces, so it runs only when the object is a Player.
        if (event.getObject() instanceof Player player)
            if (isServerNotFake(player) || player.m_7578_()) {
                if (!player.getCapability(AbilityProvider.CAPABILITY).isPresent()) {
                    event.addCapability(SummonerExMod.asResource("ability"), new AbilityProvider());
                }
            }
    }

    /**
     * FakePlayer extends ServerPlayer, so the second test is the one that excludes fake players.
     */
    public static boolean isServerNotFake(Player player){
        return player instanceof ServerPlayer && !(player instanceof FakePlayer);
    }
}
