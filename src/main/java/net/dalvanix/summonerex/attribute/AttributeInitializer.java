/*
 * Runs on the mod event bus when entity attributes can be modified and attaches both custom
 * attributes to EntityType.f_20532_, giving crit rate a base of 0.1 rather than its registered
 * default of 0.0, while damage reduction stays at 0.0.
 */
package net.dalvanix.summonerex.attribute;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AttributeInitializer {

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // 为玩家添加属性
        event.add(EntityType.f_20532_, ModAttributes.CRIT_RATE.get(), 0.1); // 默认10%暴击率
        event.add(EntityType.f_20532_, ModAttributes.DAMAGE_REDUCTION.get(), 0.0); // 默认0%伤害减免

    }
}
