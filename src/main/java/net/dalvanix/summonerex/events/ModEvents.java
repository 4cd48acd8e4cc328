/*
 * Registers the player-life capability and attaches a new PlayerLifeProvider to any player entity
 * that does not already expose it. When a player is cloned after death, it copies the stored data
 * from the old player to the new one. When a player joins a level, it rebuilds an attribute value
 * from the stored crystal count. The capability store is the shared state: LifeCrystalItem raises
 * the count, the clone handler carries it across respawn, and the join handler reapplies it.
 */
package net.dalvanix.summonerex.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalvanix.summonerex.capability.IPlayerLife;
import net.dalvanix.summonerex.capability.PlayerLifeProvider;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IPlayerLife.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        // Skipping entities that already report the capability keeps the same key from being added
        // twice.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(PlayerLifeProvider.PLAYER_LIFE).isPresent()) {
            event.addCapability(new ResourceLocation("stellar_striker", "player_life"), new PlayerLifeProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // Only death clones copy data. The whole old store goes through NBT into the new player's
        // store, and nothing is copied if either side lacks the capability.
        if (event.isWasDeath()) {
            event.getOriginal().revive();
            event.getOriginal().getCapability(PlayerLifeProvider.PLAYER_LIFE).ifPresent(oldStore -> {
                event.getEntity().getCapability(PlayerLifeProvider.PLAYER_LIFE).ifPresent(newStore -> {
                    newStore.deserializeNBT(oldStore.serializeNBT());
                });
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerJoinWorld(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Runs only when the level's f_46443_ flag is false, the same guard LifeCrystalItem
            // uses before changing the attribute.
            if (!event.getLevel().f_46443_) {
                player.getCapability(PlayerLifeProvider.PLAYER_LIFE).ifPresent(cap -> {
                    int crystalsUsed = cap.getCrystalsUsed();
                    float baseHealth = 20.0F;
                    // Each used crystal restores 20 extra max health on join
                    float newMaxHealth = baseHealth + (crystalsUsed * 20.0F);
                    // Worked example: 3 crystals used gives 20 + 3 × 20 = 80, whatever the
                    // per-crystal boost in the config is.
                    player.m_21051_(Attributes.f_22276_).m_22100_(newMaxHealth);
                });
            }
        }
    }
}
