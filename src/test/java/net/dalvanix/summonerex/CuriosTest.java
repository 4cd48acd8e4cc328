/*
 * Exercises the curio items through play. Each curio is worn by putting it in the main hand and
 * using it, which moves it into the player's curio slots, and effects are checked after ticking
 * the TestWorld. The tests cover slot filling, each curio's attribute and on-hit effects, and
 * removal by emptying a slot. They also cover the heart curio's growth from boss kills across
 * config reloads, and the damage or healing the mod's effects do over 40 ticks.
 */
package net.dalvanix.summonerex;

import static net.dalvanix.summonerex.curios.CuriosItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import net.dalvanix.summonerex.attribute.ModAttributes;
import net.dalvanix.summonerex.effects.ModEffects;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class CuriosTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    static final Attribute ARMOR = Attributes.f_22284_, DAMAGE = Attributes.f_22281_, SPEED = Attributes.f_22279_;

    static IDynamicStackHandler slots(Player p) {
        // Reads the stacks of the curio slot type; the get calls throw if the player has no curio
        // handler or no such slot type.
        return CuriosApi.getCuriosHelper().getCuriosHandler(p).resolve().get().getStacksHandler("curio").get().getStacks();
    }

    static void wear(Player p, RegistryObject<Item> curio) {
        // A fresh stack each time, so the curio either lands in a slot or stays in hand, depending
        // on free slots.
        p.setItemInHand(HAND, new ItemStack(curio.get()));
        p.use(HAND);
    }

    @Test
    void usingCuriosFillsTheFreeSlotsThenLeavesThemInHand() {
        Player p = new TestWorld().player("A");
        List<RegistryObject<Item>> all = List.of(ABADDON, HEART, SOUL_ARTIFACT, BLOODY_WORM_TOOTH, AFFLICTION, FROST_FLARE);
        for (int i = 0; i < 6; i++) {
            wear(p, all.get(i));
            // The first four curios fill slots 0 to 3 in the order worn; the fifth and sixth find
            // no free slot and remain in hand.
            assertEquals(i < 4, p.m_21120_(HAND).isEmpty());
            if (i < 4) assertSame(all.get(i).get(), slots(p).getStackInSlot(i).m_41720_());
        }
    }

    @Test
    void abaddonAddsCritRateAndOneHitInTenExplodesBurningNearbyNonPlayers() {
        TestWorld w = new TestWorld();
        ServerPlayer p = new ServerPlayer(w.level, "A");
        w.level.m_7967_(p);
        wear(p, ABADDON);
        w.tick(1);
        // The 0.1 default plus Abaddon's 0.08.
        assertEquals(0.18, p.m_21133_(ModAttributes.CRIT_RATE.get()), 1e-9);
        p.m_21051_(ModAttributes.CRIT_RATE.get()).m_22100_(-0.08); // no crits: hits stay 1
        Player q = w.player("B"); // wears nothing
        Zombie target = w.zombie(2, 0, 0), near = w.zombie(4, 0, 0);
        // 1000 rounds of one hit each from the wearer and from the bare player. Before every hit
        // the target is reset to 20 health and both zombies' f_19802_ to 0.
        for (int i = 0; i < 1000; i++) {
            for (Player a : List.of(p, q)) {
                target.m_21153_(20);
                target.f_19802_ = near.f_19802_ = 0;
                a.attack(target);
            }
        }
        int n = w.level.explosions.size();
        // Only the wearer's 1000 hits can explode. At one in ten, about 100 explosions are
        // expected with a standard deviation near 9.5, so the range 55 to 145 leaves more than
        // four deviations on either side.
        assertTrue(n > 55 && n < 145, "explosions " + n);
        assertEquals(target.m_20182_().toString(), w.level.explosions.get(0).position().toString());
        // The near zombie is hit only by the explosions and loses 0.03 from each.
        assertEquals(20 - 0.03f * n, near.m_21223_(), 1e-3);
        assertTrue(near.hasEffect(ModEffects.BRIMSTONE_FLAMES.get()));
        for (Player a : List.of(p, q)) {
            // Neither player is hurt or burning, since only non-players are caught.
            assertEquals(20, a.m_21223_());
            assertFalse(a.hasEffect(ModEffects.BRIMSTONE_FLAMES.get()));
        }
    }

    @Test
    void afflictionAndWormToothModifiersLastWhileWornAndAfflictionHeals() {
        TestWorld w = new TestWorld();
        Player p = w.player("A");
        wear(p, AFFLICTION);
        wear(p, BLOODY_WORM_TOOTH);
        w.tick(1);
        // With both worn, Affliction gives 0.1 reduction, 13 armor, 0.1 damage and 2 max health,
        // and the tooth gives 7 armor and 0.1 damage; the removals below separate the two.
        assertEquals(0.1, p.m_21133_(ModAttributes.DAMAGE_REDUCTION.get()), 1e-9);
        assertEquals(20, p.m_21133_(ARMOR));
        assertEquals(1.2, p.m_21133_(DAMAGE), 1e-9);
        assertEquals(22, p.m_21233_(), 1e-5);
        p.m_21153_(10);
        w.tick(10);
        // From 10 health, ten ticks of wearing Affliction heal exactly 1.
        assertEquals(11, p.m_21223_());
        // Emptying slot 0 takes off Affliction, which was worn first, and its modifiers are gone
        // after one tick.
        slots(p).setStackInSlot(0, ItemStack.f_41583_);
        w.tick(1);
        assertEquals(0, p.m_21133_(ModAttributes.DAMAGE_REDUCTION.get()));
        assertEquals(7, p.m_21133_(ARMOR));
        assertEquals(1.1, p.m_21133_(DAMAGE), 1e-9);
        assertEquals(20, p.m_21233_());
        slots(p).setStackInSlot(1, ItemStack.f_41583_);
        w.tick(1);
        assertEquals(0, p.m_21133_(ARMOR));
        assertEquals(1, p.m_21133_(DAMAGE));
    }

    @Test
    void soulArtifactWearerDeals20PercentMoreAndTakes15PercentMore() {
        TestWorld w = new TestWorld();
        Player p = w.player("A"), q = w.player("B");
        wear(p, SOUL_ARTIFACT);
        w.tick(1);
        p.m_21051_(DAMAGE).m_22100_(10);
        q.m_21051_(DAMAGE).m_22100_(10);
        Zombie z = w.zombie(1, 0, 0);
        p.attack(z);
        // Base damage 10 raised by 20% is 12, so the zombie drops from 20 to 8.
        assertEquals(8, z.m_21223_(), 1e-4);
        q.attack(p);
        // The bare player's 10 is raised by 15% to 11.5 against the wearer, leaving 8.5.
        assertEquals(8.5, p.m_21223_(), 1e-4);
    }

    @Test
    void frostFlareBoostsByHealthGivesFrostburnAndLeavesNothingWhenOff() {
        TestWorld w = new TestWorld();
        Player p = w.player("A");
        wear(p, FROST_FLARE);
        w.tick(1);
        // At full health Frost Flare adds 0.1 damage and nothing else.
        assertStats(p, 1.1, 0, 0.1);
        Zombie z = w.zombie(1, 0, 0);
        p.attack(z);
        assertTrue(z.hasEffect(ModEffects.FROSTBURN.get()));
        p.m_21153_(9);
        w.tick(1);
        // At 9 health the bonus switches: damage goes back to 1, armor gains 20, and speed rises
        // 15% from 0.1 to 0.115.
        assertStats(p, 1, 20, 0.115);
        slots(p).setStackInSlot(0, ItemStack.f_41583_);
        w.tick(1);
        // After removal all three stats return to player defaults, and hits no longer apply
        // Frostburn.
        assertStats(p, 1, 0, 0.1);
        Zombie y = w.zombie(1, 0, 0);
        p.attack(y);
        assertFalse(y.hasEffect(ModEffects.FROSTBURN.get()));
    }

    static void assertStats(Player p, double damage, double armor, double speed) {
        assertEquals(damage, p.m_21133_(DAMAGE), 1e-9);
        assertEquals(armor, p.m_21133_(ARMOR), 1e-9);
        assertEquals(speed, p.m_21133_(SPEED), 1e-9);
    }

    @Test
    void communityBoostsAndGrowsOncePerBossForWearersNearTheKill() throws Exception {
        TestWorld w = new TestWorld();
        Player p = w.player("A"), q = w.player("B"), far = w.player("C");
        // Placed far from the kills, so it gains nothing from them.
        far.m_6034_(100, 0, 0);
        for (Player a : List.of(p, q, far)) {
            a.m_21051_(ARMOR).m_22100_(10);
            wear(a, HEART);
        }
        w.tick(1);
        // Wearing the heart starts at a 0.1 boost with no messages.
        assertBoost(p, 0.1, 0);
        kill(p, EntityType.ENDER_DRAGON.create(w.level));
        kill(p, EntityType.ENDER_DRAGON.create(w.level));
        kill(p, w.zombie(1, 0, 0)); // not a boss
        LivingEntity wither = EntityType.WITHER.create(w.level);
        wither.m_6034_(30, 0, 0);
        wither.m_21153_(1);
        wither.m_6469_(w.level.m_269111_().m_269425_(), 5); // no killer: the nearest player counts
        // Three boss kills but only two growths, because the second dragon adds nothing: 0.1 + 0.1
        // + 0.1 = 0.3. Each growth sends 4 messages, giving 8.
        assertBoost(p, 0.3, 8);
        assertBoost(q, 0.3, 8);
        // The distant wearer gains nothing from either kill.
        assertBoost(far, 0.1, 0);
        Path file = TestWorld.CONFIG_DIR.resolve("stellar_striker-common.toml");
        // Makes zombies a custom boss with 0.2 in each of its three increments.
        Files.writeString(file, """
                ["Universal Heart Stone Settings / 归一心元石设置"."Custom Boss Boosts / 自定义Boss增益"]
                custom_boss_configs = ["minecraft:zombie:0.2:0.2:0.2"]
                """);
        try {
            // Reloads from the test config directory so the new entry takes effect before the
            // kill.
            ModLoadingContext.get().loadConfigs(TestWorld.CONFIG_DIR, TestWorld.LOADER.modBus);
            kill(p, w.zombie(1, 0, 0));
        } finally {
            Files.delete(file);
            // Reloading after the file is deleted restores the defaults for later tests, yet the
            // boost already earned stays.
            ModLoadingContext.get().loadConfigs(TestWorld.CONFIG_DIR, TestWorld.LOADER.modBus);
        }
        // 0.3 plus the zombie's 0.2 gives 0.5, and four more messages make 12.
        assertBoost(q, 0.5, 12);
        List<Component> lines = slots(p).getStackInSlot(0).getTooltipLines(w.level, TooltipFlag.NORMAL);
        String text = lines.stream().map(Component::getString).toList().toString();
        // The tooltip shows the 0.5 boost as +50% on each stat and counts three boss kills:
        // dragon, wither and zombie.
        for (String s : List.of("+50% 护甲", "+50% 生命值", "+50% 攻击伤害", "Boss击杀次数: 3")) assertTrue(text.contains(s), text);
        assertEquals("归一心元石", lines.get(0).getString());
        // The name line is split into siblings of more than one colour.
        assertTrue(lines.get(0).getSiblings().stream().map(c -> c.getStyle().getColor()).distinct().count() > 1);
    }

    static void kill(Player p, LivingEntity boss) {
        // Health is set to 1 so a single base hit kills.
        boss.m_21153_(1);
        p.attack(boss);
    }

    static void assertBoost(Player p, double boost, int messages) {
        // For example, a boost of 0.3 gives armor 13, max health 26 and damage 1.3 from bases of
        // 10, 20 and 1.
        assertEquals(10 * (1 + boost), p.m_21133_(ARMOR), 1e-9);
        assertEquals(20 * (1 + boost), p.m_21233_(), 1e-4);
        assertEquals(1 + boost, p.m_21133_(DAMAGE), 1e-9);
        assertEquals(messages, p.messages.size());
    }

    @Test
    void effectsHurtOrHealOncePerSecondOnTheServerOnly() {
        Level server = new TestWorld().level;
        // Totals over 40 ticks from 200 health: Brimstone Flames takes 50, Frostburn 16, and
        // Damage Over Time at amplifier 1 takes 15.
        assertEquals(150, after(server, ModEffects.BRIMSTONE_FLAMES.get(), 0, 200));
        assertEquals(184, after(server, ModEffects.FROSTBURN.get(), 0, 200));
        assertEquals(185, after(server, ModEffects.DAMAGE_OVER_TIME.get(), 1, 200));
        // Flower Effect heals 10 on the server but leaves health unchanged on a client level.
        assertEquals(110, after(server, ModEffects.FLOWER_EFFECT.get(), 0, 100));
        assertEquals(100, after(new ClientLevel(), ModEffects.FLOWER_EFFECT.get(), 0, 100));
    }

    /** Health of a dragon with the effect after 40 ticks. */
    static float after(Level level, MobEffect effect, int amplifier, float health) {
        LivingEntity e = EntityType.ENDER_DRAGON.create(level);
        level.m_7967_(e);
        e.m_21153_(health);
        // The effect lasts exactly as many ticks as the loop runs, so it ends with the loop.
        e.m_7292_(new MobEffectInstance(effect, 40, amplifier));
        for (int i = 0; i < 40; i++) level.tick();
        return e.m_21223_();
    }
}
