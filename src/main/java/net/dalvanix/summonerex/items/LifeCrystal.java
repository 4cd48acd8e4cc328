/*
 * Consumable that raises max health. Each successful use adds one crystal to the player's
 * PlayerAbility, then applyModifier rebuilds a single max-health modifier worth 20 per crystal.
 * The modifier is keyed by a fixed UUID, so it is replaced rather than stacked; LifeTest expects
 * 40 after one crystal and 320 at the 15-crystal limit.
 */
package net.dalvanix.summonerex.items;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.capability.AbilityProvider;
import net.dalvanix.summonerex.capability.PlayerAbility;

public class LifeCrystal extends Item {
    /**
     * Fixed id so applyModifier can remove the old modifier before adding the new one.
     */
    private static final UUID HEALTH_UUID = UUID.fromString("6f1c2a4e-8d3b-4c5a-9e7f-1a2b3c4d5e6f");
    private static final double HEALTH_PER_CRYSTAL = 20.0;

    public LifeCrystal() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // When level.f_46443_ is set, the stack comes back through m_19096_ and the ability is not
        // touched.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19096_(itemStack);
        }
        PlayerAbility ability = player.getCapability(AbilityProvider.CAPABILITY).resolve().orElse(null);
        // No ability (as for the fake player in LifeTest) or a refused increase ends in m_19100_
        // and keeps the stack; LifeTest expects a FAIL result once 15 crystals are used.
        if (ability == null || !ability.increaseCrystals()) {
            return InteractionResultHolder.m_19100_(itemStack);
        }
        applyModifier(player, ability);
        // When f_35937_ is set on m_150110_(), the crystal is not shrunk; LifeTest sets it and
        // sees the count stay at 1.
        if (!player.m_150110_().f_35937_) {
            itemStack.m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(itemStack);
    }

    public static void applyModifier(Player player, PlayerAbility ability) {
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        // Removing first keeps a single modifier: with 2 crystals the total is 20 + 40 = 60, not
        // 20 + 20 + 40.
        maxHealth.m_22120_(HEALTH_UUID);
        maxHealth.m_22125_(new AttributeModifier(HEALTH_UUID, "life_crystal",
                ability.getCrystals() * HEALTH_PER_CRYSTAL, AttributeModifier.Operation.ADDITION));
    }
}
