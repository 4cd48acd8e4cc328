/*
 * Item whose m_7203_ launches a LavaCrusherProjectile from the player and puts the item on a
 * 20-tick cooldown. The stack is handed back unchanged, so the item is not used up.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.entities.LavaCrusherProjectile;

public class LavaCrusherItem extends Item {

    public LavaCrusherItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // The projectile and sound are created only when level.f_46443_ is false; the cooldown
        // below still runs either way.
        if (!level.f_46443_) {
            LavaCrusherProjectile projectile = new LavaCrusherProjectile(level, player);
            // The shot starts at the player's m_20185_ and m_20189_, 0.1 below the m_20188_ value.
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // Aim comes from the player's m_146909_ and m_146908_; 2.5F and the final 0.0F are the
            // values this item passes for its throw.
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
            level.m_7967_(projectile);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Placed outside the branch so both sides apply the same 20-tick cooldown to this item.
        player.m_36335_().m_41524_(this, 20);

        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
