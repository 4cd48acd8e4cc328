/*
 * Defines a netherite-tier sword whose use throws a StellarStrikerEntity. Its m_7579_ override
 * runs when the attacker's level has f_46443_ false and the attacker is a Player. It then makes
 * two separate random rolls: one plays a judgment sound at the player, and the other spawns a
 * spacetime rift and a constellation above the target. The superclass result is returned either
 * way.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.dalvanix.summonerex.entities.ConstellationEntity;
import net.dalvanix.summonerex.entities.SpacetimeRiftEntity;
import net.dalvanix.summonerex.entities.StellarStrikerEntity;

public class StellarStrikerItem extends SwordItem {

    // 触发几率（百分比）
    private static final int STELLAR_JUDGMENT_CHANCE = 25; // 25%几率触发星海审判
    /**
     * The rift is checked with its own m_188503_(100) call, so one attack can trigger both
     * effects, either one, or neither.
     */
    private static final int RIFT_CHANCE = 20; // 20%几率产生裂隙
    
    public StellarStrikerItem() {
        // SwordItem combines the 12 with Tiers.NETHERITE's damage bonus, so the final damage is
        // more than 12.
        super(Tiers.NETHERITE, 12, -2.4F, 
                new Item.Properties()
                .m_41487_(1) // 最大堆叠数量为1
                .m_41497_(Rarity.EPIC) // 史诗稀有度
                .m_41503_(0)); // 无使用耐久度
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        
        // Only the entity spawn is guarded here. Unlike the other items, the sound and the call on
        // m_36335_() with 20 run on both sides.
        if (!level.f_46443_) {
            StellarStrikerEntity stellarStriker = new StellarStrikerEntity(level, player);
            stellarStriker.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // The last launch argument is 1.0F here, where the other items pass 0.0F.
            stellarStriker.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
            level.m_7967_(stellarStriker);
        }
        
        // 播放音效
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                SoundEvents.f_12520_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        
        player.m_36335_().m_41524_(this, 20);
        
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
    
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // For any other attacker, or when f_46443_ is true, neither roll happens and control goes
        // straight to the superclass.
        if (!attacker.m_9236_().f_46443_ && attacker instanceof Player player) {
            
            // 检查是否触发星海审判
            if (attacker.m_9236_().f_46441_.m_188503_(100) < STELLAR_JUDGMENT_CHANCE) {
                // This plays one sound at the player's position, pitched at 1.5F.
                triggerStellarJudgment(player, target);
            }
            
            // 检查是否产生裂隙
            if (attacker.m_9236_().f_46441_.m_188503_(100) < RIFT_CHANCE) {
                // The target's m_20182_() position is read at this moment and passed by value into
                // the rift setup.
                createSpacetimeRift(player, target.m_20182_());
            }
        }
        
        // The random effects never change the returned value.
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * 触发星海审判效果
     */
    private void triggerStellarJudgment(Player player, LivingEntity target) {
        // 播放审判音效
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.8F, 1.5F);
    }
    
    /**
     * 创建时空裂隙
     */
    private void createSpacetimeRift(Player player, Vec3 position) {
        // The rift and constellation are created in the player's level, and both get the player as
        // their final argument.
        Level level = player.m_9236_();
        
        // 在敌人位置生成一个时空裂隙
        SpacetimeRiftEntity rift = new SpacetimeRiftEntity(level, 
                position.f_82479_, 
                position.f_82480_ + 1.0, 
                position.f_82481_, 
                player);
        
        // The rift sits 1.0 above the given position, so for a target at y = 64 it appears at y =
        // 65. All three sounds play at the unshifted position.
        level.m_7967_(rift);
        
        // 播放裂隙生成音效
        level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, 
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 0.5F);
        
        // 生成一个星象
        ConstellationEntity constellation = new ConstellationEntity(level,
                position.f_82479_,
                position.f_82480_ + 3.0,
                position.f_82481_,
                player);
        // The constellation goes 3.0 above, at y = 67 in that example. After this, the position
        // becomes a BlockPos through (int) casts, which truncate toward zero, so x = -3.7 gives -3
        // rather than -4.
        level.m_7967_(constellation);

        // 播放星象生成音效
        level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_,
                SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F, 1.2F);
        
        // 播放魔法音效
        level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, 
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.6F, 1.8F);

        // 在该位置安排一次方块刻
        level.m_186460_(new BlockPos((int) position.f_82479_, (int) position.f_82480_, (int) position.f_82481_),Blocks.f_50016_,40);
        
    }

}
