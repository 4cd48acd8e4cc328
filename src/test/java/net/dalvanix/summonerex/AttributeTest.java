/*
 * Checks the mod's crit-rate and damage-reduction attributes end to end: their defaults and
 * clamping, how a crit changes a player's hit, and how reduction scales what a player takes and
 * combines with a crit. It also tests the critrate command. Each test instance gets a fresh
 * TestWorld, and command sources are built with a chosen permission level and run through the test
 * loader's dispatcher.
 */
package net.dalvanix.summonerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.dalvanix.summonerex.attribute.ModAttributes;
import net.dalvanix.summonerex.entities.ModEntityTypes;
import net.dalvanix.summonerex.entities.SpacetimeRiftEntity;

class AttributeTest {
    final TestWorld w = new TestWorld();
    final Attribute crit = ModAttributes.CRIT_RATE.get(), reduction = ModAttributes.DAMAGE_REDUCTION.get();

    /**
     * The permission level decides access; the tests use 2 and 4 for allowed calls and 1 for a
     * refused one.
     */
    CommandSourceStack source(int permission) {
        return new CommandSourceStack("Server", null, w.level, Vec3.f_82478_, permission);
    }

    /**
     * Returns the command's result, which these tests expect to be 1 on success and 0 on any
     * failure.
     */
    int run(CommandSourceStack source, String command) {
        return TestWorld.LOADER.commands.performPrefixedCommand(source, command);
    }

    @Test
    void newPlayerHasCritRateAndDamageReductionBoundedZeroToOne() {
        ServerPlayer player = new ServerPlayer(w.level, "New");
        assertEquals(0.1, player.m_21133_(crit));
        assertEquals(0.0, player.m_21133_(reduction));
        // Base values outside 0 to 1 read back clamped: 1.5 gives 1.0 and -1 gives 0.0.
        player.m_21051_(crit).m_22100_(1.5);
        assertEquals(1.0, player.m_21133_(crit));
        player.m_21051_(crit).m_22100_(-1);
        assertEquals(0.0, player.m_21133_(crit));
    }

    @Test
    void playerHitCritsWithTheirCritRateAndSendsTheCritToClientsWithoutAClientLevel() {
        ServerPlayer player = w.player("Dev");
        Zombie zombie = w.zombie(0, 0, 2);
        player.m_21051_(crit).m_22100_(1.0);
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        Minecraft.m_91087_().f_91073_ = null; // as on a dedicated server
        try {
            assertTrue(player.attack(zombie));
        } finally {
            Minecraft.m_91087_().f_91073_ = client;
        }
        // 20 health minus a base hit of 1 scaled by 1.5 for the crit leaves 18.5.
        assertEquals(18.5F, zombie.m_21223_());
        assertEquals(List.of(zombie), player.crits);
        player.m_21051_(crit).m_22100_(0.0);
        // Cleared before the second hit; at crit rate 0 that hit takes exactly 1 and adds no crit
        // entry.
        zombie.f_19802_ = 0;
        player.attack(zombie);
        assertEquals(17.5F, zombie.m_21223_());
        assertEquals(1, player.crits.size());
    }

    @Test
    void damageReductionScalesWhatAPlayerTakesAndStacksWithACrit() {
        ServerPlayer target = w.player("Target"), attacker = w.player("Hitter");
        Zombie zombie = w.zombie(0, 0, 2);
        target.m_21051_(reduction).m_22100_(0.25);
        target.m_6469_(w.level.m_269111_().m_269390_(zombie, zombie), 8); // a mob's hit: no crit roll
        // 8 scaled by 1 - 0.25 is 6, so health drops from 20 to 14.
        assertEquals(14F, target.m_21223_());
        target.m_21051_(reduction).m_22100_(1.5); // clamped to 1: nothing taken, nothing healed
        target.f_19802_ = 0;
        target.m_6469_(w.level.m_269111_().m_269390_(zombie, zombie), 8);
        assertEquals(14F, target.m_21223_());
        target.m_21051_(reduction).m_22100_(0.2);
        attacker.m_21051_(crit).m_22100_(1.0);
        target.f_19802_ = 0;
        // A hit from the player source lets the attacker's crit rate of 1 apply on top of the 0.2
        // reduction.
        target.m_6469_(w.level.m_269111_().m_269075_(attacker), 10);
        assertEquals(2F, target.m_21223_(), 1e-4F); // 10 x 1.5 x 0.8 = 12
    }

    @Test
    void critrateSetsAndGetsForOperatorsWithinBounds() {
        ServerPlayer dev = w.player("Dev");
        CommandSourceStack op = source(2);
        assertEquals(1, run(op, "critrate set Dev 0.25"));
        assertEquals(0.25, dev.m_21133_(crit));
        assertEquals(1, run(op, "critrate get Dev"));
        // Fractions are shown as percentages, so 0.25 appears as 25.0% in both the set and the get
        // reply.
        assertEquals(List.of("设置 Dev 的暴击率为 25.0%", "Dev 的暴击率为 25.0%"), op.successes.stream().map(c -> c.getString()).toList());
        CommandSourceStack tooHigh = source(2), user = source(1);
        // A value above 1 and a source with permission 1 both fail. Each gets one failure message,
        // and the stored 0.25 stays unchanged.
        assertEquals(0, run(tooHigh, "critrate set Dev 1.5"));
        assertEquals(0, run(user, "critrate set Dev 0.5"));
        assertEquals(0.25, dev.m_21133_(crit));
        assertTrue(tooHigh.successes.isEmpty() && user.successes.isEmpty());
        assertEquals(List.of(1, 1), List.of(tooHigh.failures.size(), user.failures.size()));
    }

    @Test
    void critrateOnANonLivingTargetAnswersFailureAndZero() {
        SpacetimeRiftEntity rift = new SpacetimeRiftEntity(ModEntityTypes.SPACETIME_RIFT.get(), w.level);
        w.level.m_7967_(rift);
        // Both subcommands target the rift by its UUID; each gets its own source so that
        // failures.get(0) holds that command's message.
        for (String command : List.of("set " + rift.m_20148_() + " 0.5", "get " + rift.m_20148_())) {
            CommandSourceStack op = source(4);
            assertEquals(0, run(op, "critrate " + command));
            assertTrue(op.failures.get(0).getString().startsWith("命令执行失败: "), command);
        }
    }
}
