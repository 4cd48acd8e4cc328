/*
 * Defines an uncommon item whose use fires four GhoulishGougerEntity projectiles from the player
 * at different heights and plays one sound, but only when level.f_46443_ is false. The call on
 * m_36335_() with 45 and the returned holder run on both branches of that check.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.dalvanix.summonerex.entities.GhoulishGougerEntity;

public class GhoulishGougerItem extends Item {
    
    /**
     * The three-call properties chain matches the package's other items, which differ only in
     * rarity: this one is UNCOMMON, and they are EPIC.
     */
    public GhoulishGougerItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.UNCOMMON)
                .m_41503_(0));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // Spawning and the sound both sit inside this branch, so a use adds the four entities once
        // rather than on both sides.
        if (!level.f_46443_) {
            // 在不同高度发射四个实体
            GhoulishGougerEntity projectile = new GhoulishGougerEntity(level, player);
            // All four share the player's x and z and differ only in height from
            // player.m_20188_(). The offsets are -0.1, -0.4, +0.8 and +0.4, so at 65.0 they start
            // at 64.9, 64.6, 65.8 and 65.4.
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // Every projectile gets identical m_37251_ arguments, so spawn height is the only
            // difference between the four shots.
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
            level.m_7967_(projectile);
            
            GhoulishGougerEntity projectile2 = new GhoulishGougerEntity(level, player);
            projectile2.m_6034_(player.m_20185_(), player.m_20188_() - 0.4, player.m_20189_());
            projectile2.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
            level.m_7967_(projectile2);
            
            GhoulishGougerEntity projectile3 = new GhoulishGougerEntity(level, player);
            projectile3.m_6034_(player.m_20185_(), player.m_20188_() + 0.8, player.m_20189_());
            projectile3.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
            level.m_7967_(projectile3);
            
            GhoulishGougerEntity projectile4 = new GhoulishGougerEntity(level, player);
            projectile4.m_6034_(player.m_20185_(), player.m_20188_() + 0.4, player.m_20189_());
            projectile4.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
            level.m_7967_(projectile4);
            
            // 播放音效
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        
        // 设置物品冷却时间，每45ticks（2.25秒）可以使用一次
        player.m_36335_().m_41524_(this, 45);
        
        // The same unchanged itemStack is returned on every call, with the flag taken from
        // level.m_5776_().
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
