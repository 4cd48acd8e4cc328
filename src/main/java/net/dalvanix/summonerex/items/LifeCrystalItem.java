/*
 * Defines an item that, when used by a ServerPlayer carrying the player-life capability, raises an
 * attribute by ModConfig.healthBoostPerCrystal and records one more crystal, up to
 * ModConfig.maxLifeCrystals. Config flags decide whether the player is healed, a sound plays and
 * chat messages are sent. The tooltip shows the boost and the limit. The crystal count kept in the
 * capability is what ModEvents reads back when the player joins.
 */
package net.dalvanix.summonerex.items;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.capability.PlayerLifeProvider;
import net.dalvanix.summonerex.config.ModConfig;

public class LifeCrystalItem extends Item {

    private static final UUID LIFE_CRYSTAL_MODIFIER_UUID = UUID.fromString("550e8400-e29b-41d4-a716-446655440000");
    private static final String LIFE_CRYSTAL_MODIFIER_NAME = "Life Crystal Health Boost";

    public LifeCrystalItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {

            // The lambda cannot assign a local variable, so the result is held in a reference. Its
            // starting value matches the limit branch, so a player without the capability gets
            // that same result and nothing changes.
            AtomicReference<InteractionResultHolder<ItemStack>> result = new AtomicReference<>(InteractionResultHolder.m_19100_(itemStack));

            serverPlayer.getCapability(PlayerLifeProvider.PLAYER_LIFE).ifPresent(playerLife -> {

                // Use the value from the config file
                int currentCrystalsUsed = playerLife.getCrystalsUsed();
                int maxCrystals = ModConfig.maxLifeCrystals;

                // With a limit of 10 and 10 used, the use is refused and the stack, attribute and
                // count stay as they were.
                if (currentCrystalsUsed >= maxCrystals) {
                    // Only send the "max reached" message if enabled in the config
                    if (ModConfig.showUsageMessage) {
                        player.m_213846_(Component.m_237110_("item.yourmod.life_crystal.max_reached", maxCrystals));
                    }
                    result.set(InteractionResultHolder.m_19100_(itemStack));
                    return;
                }

                // Worked example: a current value of 40 with a boost of 20 becomes 60. It is the
                // same attribute ModEvents sets on join.
                float currentMaxHealth = (float) player.m_21051_(Attributes.f_22276_).m_22115_();

                player.m_21051_(Attributes.f_22276_).m_22100_(currentMaxHealth + ModConfig.healthBoostPerCrystal);

                // The count is increased after the attribute is raised, so the message below
                // reports the new total.
                playerLife.addCrystal();

                // This comes after the attribute change, so the value passed to m_21153_ is read
                // after the boost.
                if (ModConfig.fullHealOnUse) {
                    player.m_21153_(player.m_21233_());
                }

                if (ModConfig.playSound) {
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }

                // Only send the "used successfully" message if enabled in the config
                if (ModConfig.showUsageMessage) {
                    player.m_213846_(Component.m_237110_("item.yourmod.life_crystal.used_successfully", ModConfig.healthBoostPerCrystal, playerLife.getCrystalsUsed(), maxCrystals));
                }

                // One item is removed from the stack unless the player's f_35937_ ability flag is
                // set.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }

                result.set(InteractionResultHolder.m_19090_(itemStack));
            });

            return result.get();
        }

        // Reached when f_46443_ is set or the player is not a ServerPlayer. The stack is returned
        // unchanged.
        return InteractionResultHolder.m_19096_(itemStack);
    }


    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Use the value from the config file
        pTooltipComponents.add(Component.m_237110_("item.yourmod.life_crystal.tooltip1", ModConfig.healthBoostPerCrystal));
        // Both tooltip lines read the config each time they are built, so they follow its current
        // values.
        pTooltipComponents.add(Component.m_237110_("item.yourmod.life_crystal.tooltip2", ModConfig.maxLifeCrystals));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
