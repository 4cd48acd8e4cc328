/*
 * Defines a plain epic item with no behaviour beyond the properties set in its constructor.
 */
package net.dalvanix.summonerex.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class NanoEnergyBladeItem extends Item {
    public NanoEnergyBladeItem() {
        super(new Item.Properties()
                .m_41487_(1) // 最大堆叠数量为1
                .m_41497_(Rarity.EPIC) // 史诗稀有度
                .m_41503_(0)); // 无使用耐久度
    }
}
