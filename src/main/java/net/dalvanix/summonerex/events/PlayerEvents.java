/*
 * On a death clone, copies the old player's ability capability into the new player, then reapplies
 * the LifeCrystal modifier using the copied data.
 */
package net.dalvanix.summonerex.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalvanix.summonerex.capability.AbilityProvider;
import net.dalvanix.summonerex.items.LifeCrystal;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerEvents {
    @SubscribeEvent
    public static void playerClone(PlayerEvent.Clone event) {
        // Any clone that is not from a death returns here, and the new player keeps whatever
        // capability state it was created with.
        if (!event.isWasDeath())
            return;
        Player oldPlayer = event.getOriginal();
        Player neoPlayer = event.getEntity();
        // The dead original is revived first so its capabilities can be read again; without this,
        // the old capability may be empty and nothing is copied.
        oldPlayer.revive();
        oldPlayer.getCapability(AbilityProvider.CAPABILITY).ifPresent(oldCapability -> {
            neoPlayer.getCapability(AbilityProvider.CAPABILITY).ifPresent(neoCapability -> {
                neoCapability.copyFrom(oldCapability);
                // This runs after copyFrom so the modifier is built from the copied values; if
                // either capability is absent, neither step runs.
                LifeCrystal.applyModifier(neoPlayer, neoCapability);
            });
        });
    }
}
