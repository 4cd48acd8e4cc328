/*
 * Registers an operator-only "critrate" command with two branches: "critrate set <target> <value>"
 * writes the CRIT_RATE base value, and "critrate get <target>" reports the current CRIT_RATE
 * value. Both handlers resolve the target entity, act on the attribute, and send a message to the
 * caller with the rate shown as a percentage. They return 1 on success and 0 when anything throws.
 */
package net.dalvanix.summonerex.attribute;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellar_striker")
public class CritRateCommand {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Brigadier's bounds on doubleArg reject values outside 0.0 to 1.0 before setCritRate
        // runs, so the handler never sees an out-of-range rate. An unknown subcommand or a missing
        // argument likewise never reaches the handlers.
        dispatcher.register(Commands.m_82127_("critrate")
                .requires(source -> source.m_6761_(2)) // 需要 OP 权限
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                        .executes(CritRateCommand::setCritRate))))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(CritRateCommand::getCritRate))));
    }

    private static int setCritRate(CommandContext<CommandSourceStack> context) {
        try {
            CommandSourceStack source = context.getSource();
            // The cast assumes a living entity; a non-living target throws a ClassCastException,
            // which the catch below turns into an error message and a result of 0.
            LivingEntity target = (LivingEntity) EntityArgument.m_91452_(context, "target");
            double value = DoubleArgumentType.getDouble(context, "value");

            // 设置暴击率属性
            target.m_21051_(ModAttributes.CRIT_RATE.get()).m_22100_(value);

            // The value is stored as a fraction and multiplied by 100 for display, so 0.25 prints
            // as "25.0%". The trailing flag is true here and false in getCritRate.
            source.m_288197_(() -> Component.m_237113_(
                    String.format("设置 %s 的暴击率为 %.1f%%", target.m_5446_().getString(), value * 100)),
                    true);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("命令执行失败: " + e.getMessage()));
            return 0;
        }
    }

    private static int getCritRate(CommandContext<CommandSourceStack> context) {
        try {
            CommandSourceStack source = context.getSource();
            LivingEntity target = (LivingEntity) EntityArgument.m_91452_(context, "target");

            double critRate = target.m_21133_(ModAttributes.CRIT_RATE.get());

            source.m_288197_(() -> Component.m_237113_(
                    String.format("%s 的暴击率为 %.1f%%", target.m_5446_().getString(), critRate * 100)),
                    false);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("命令执行失败: " + e.getMessage()));
            return 0;
        }
    }
}
