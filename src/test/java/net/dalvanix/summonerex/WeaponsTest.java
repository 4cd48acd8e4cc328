/*
 * Checks each weapon of the mod in a small TestWorld: a test gives the player an item, uses or
 * swings it, then steps the level a set number of ticks and reads health, entities, sounds and
 * particles. Tick counts are chosen to check each change from both sides of its boundary, one tick
 * before and the tick it happens. Each test instance builds its own world and player, and under
 * JUnit's default per-method lifecycle every test gets a fresh instance, so no entity carries over
 * between tests. The mod itself is loaded only once, in TestWorld's static block.
 */
package net.dalvanix.summonerex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.dalvanix.summonerex.entities.*;
import net.dalvanix.summonerex.items.ModItems;

/** J2–J6: the player at the origin looks along +z; zombies stand ahead with more health to read big hits. */
class WeaponsTest {
    final TestWorld w = new TestWorld();
    final ServerPlayer p = w.player("Dev");

    /**
     * Places the zombie at x = 0, on the player's line of sight along +z; the attribute base and
     * the current value both take health, so a test starts from a known figure such as 100 or 400.
     */
    Zombie zombie(double y, double z, float health) {
        Zombie zombie = w.zombie(0, y, z);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(health);
        zombie.m_21153_(health);
        return zombie;
    }

    <T> List<T> all(Class<T> type) {
        // isInstance also matches subclasses, and toList makes a snapshot, so a list a test keeps
        // does not change as entities spawn or leave; removal is then checked on its elements.
        return w.level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Puts a new one-item stack in the main hand each time and returns the use result, so a test
     * can see FAIL while the item is still waiting.
     */
    InteractionResult use(Item item) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return p.use(InteractionHand.MAIN_HAND);
    }

    @Test
    void stellarStrikerIsThrownHitsCallsFourPhantomsAndFliesBack() {
        // beside stands 3.5 blocks off the throw line at the same depth, out of the striker's own
        // path.
        Zombie zombie = zombie(0, 5, 100), beside = w.zombie(3.5, 0, 5);
        Item item = ModItems.STELLAR_STRIKER.get();
        use(item);
        StellarStrikerEntity striker = all(StellarStrikerEntity.class).get(0);
        // Faster than 2.4 blocks a tick along +z with almost no sideways drift, so the 5 blocks to
        // the zombie are covered within 2 ticks.
        assertTrue(striker.m_20184_().f_82481_ > 2.4 && Math.abs(striker.m_20184_().f_82479_) < 0.1);
        assertEquals(SoundEvents.f_12520_, w.level.sounds.get(0).sound());
        // After a throw the item waits 20 ticks; a second use in that time fails and adds no
        // striker.
        assertEquals(20, p.m_36335_().getRemaining(item));
        assertEquals(InteractionResult.FAIL, use(item));
        assertEquals(1, all(StellarStrikerEntity.class).size());

        w.tick(2);
        // 100 − 45: the striker's hit deals 45 and calls the phantoms on the same tick.
        assertEquals(55, zombie.m_21223_());
        List<StellarStrikerEntity> phantoms = all(StellarStrikerEntity.class).stream().filter(s -> s != striker).toList();
        assertEquals(4, phantoms.size());
        for (StellarStrikerEntity phantom : phantoms) {
            // Each phantom sits exactly 2 blocks from (0, 0.975, 5), the point the lava test names
            // as the zombie's middle.
            assertEquals(2, phantom.m_20182_().m_82554_(new Vec3(0, 0.975, 5)), 1e-6);
            assertSame(p, phantom.m_19749_());
        }
        w.tick(8);
        assertEquals(0, beside.m_21223_()); // the phantom nearest to it flies at it and hits
        // The striker turns back on exactly the 11th tick after the throw.
        assertFalse(striker.isReturning());
        w.tick(1);
        assertTrue(striker.isReturning());
        w.tick(30);
        assertTrue(all(StellarStrikerEntity.class).isEmpty());
        // It was removed within 1.5 blocks of a point just above the origin, back at the player.
        assertTrue(striker.m_20182_().m_82554_(new Vec3(0, 0.81, 0)) < 1.5);
        // Still 55, so neither the phantoms nor the way back hit the first zombie again.
        assertEquals(55, zombie.m_21223_());
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12516_));
    }

    @Test
    void stellarStrikerWhoseThrowerLoggedOutHitsWithoutPhantomsAndGoes() {
        Zombie zombie = zombie(0, 5, 100);
        use(ModItems.STELLAR_STRIKER.get());
        StellarStrikerEntity striker = all(StellarStrikerEntity.class).get(0);
        // The player leaves the level before the striker lands.
        w.level.removeEntity(p);
        w.tick(2);
        // The hit still deals 45, but with no thrower no phantom joins the striker.
        assertEquals(55, zombie.m_21223_());
        assertEquals(List.of(striker), all(StellarStrikerEntity.class));
        w.tick(10);
        // With no one to return to, the striker is gone within 12 ticks.
        assertTrue(striker.isRemoved());
    }

    @Test
    void stellarStrikerMeleeRollsJudgmentAndARiftWithAConstellation() {
        Zombie zombie = zombie(0, 2, 100);
        Item item = ModItems.STELLAR_STRIKER.get();
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        w.level.f_46441_.setSeed(14298); // rolls 25 and 20: neither passes
        assertTrue(p.attack(zombie));
        assertEquals(83, zombie.m_21223_()); // 1 + 12 + netherite's 4
        // No sound and still only the player and the zombie: failed rolls add nothing.
        assertTrue(w.level.sounds.isEmpty());
        assertEquals(2, w.level.getEntities().size());

        w.level.f_46441_.setSeed(5110); // rolls 24 and 19: both pass
        item.m_7579_(new ItemStack(item), zombie, w.zombie(0, 0, 3)); // not a player: no rolls
        // Three entities: the extra zombie, and no rift or constellation.
        assertEquals(3, w.level.getEntities().size());
        zombie.f_19802_ = 0;
        w.level.f_46441_.setSeed(5110);
        p.attack(zombie);
        // 83 − 17 = 66: the passing rolls leave the swing damage at 17.
        assertEquals(66, zombie.m_21223_());
        assertEquals(SoundEvents.f_11736_, w.level.sounds.get(0).sound());
        SpacetimeRiftEntity rift = all(SpacetimeRiftEntity.class).get(0);
        // The rift stands one block above the feet of the zombie at (0, 0, 2); comparing strings
        // makes the position match exactly.
        assertEquals(new Vec3(0, 1, 2).toString(), rift.m_20182_().toString());
        ConstellationEntity constellation = all(ConstellationEntity.class).get(0);

        // The rift's first pulse comes on the 5th tick after the swing, not the 4th.
        w.tick(4);
        assertEquals(66, zombie.m_21223_());
        w.tick(1);
        assertEquals(66 - 3.6f, zombie.m_21223_(), 1e-4); // one block from the rift: 4 × 0.9
        assertTrue(zombie.hasEffect(MobEffects.f_19597_) && zombie.hasEffect(MobEffects.f_19604_));
        assertEquals(20, p.m_21223_()); // the caster is spared
        // The constellation lasts exactly 80 ticks: present after 79, gone after 80.
        w.tick(74);
        assertFalse(constellation.isRemoved());
        w.tick(1);
        assertTrue(constellation.isRemoved());
        // The rift lasts 20 ticks longer: present after 99, gone after 100.
        w.tick(19);
        assertFalse(rift.isRemoved());
        w.tick(1);
        assertTrue(all(SpacetimeRiftEntity.class).isEmpty());
    }

    @Test
    void riftSparesMobsBeyondFiveBlocksAndWithoutCasterConstellationShowsNothingOnServers() {
        // The caster's rift is at (0, 0, 2.5); lone stands 1 block from the casterless rift at x =
        // 50, so its full health shows that rift hurts no one.
        Zombie near = w.zombie(0, 0, 5), corner = w.zombie(4, 0, 6.5), lone = w.zombie(50, 0, 1);
        w.level.m_7967_(new SpacetimeRiftEntity(w.level, 0, 0, 2.5, p));
        // Made through the entity type instead of the constructor, so it has no caster.
        SpacetimeRiftEntity casterless = ModEntityTypes.SPACETIME_RIFT.get().create(w.level);
        casterless.m_6034_(50, 0, 0);
        w.level.m_7967_(casterless);
        w.level.m_7967_(new ConstellationEntity(w.level, 0, 0, 0, p));
        w.tick(5);
        assertEquals(17, near.m_21223_()); // 2.5 blocks: 4 × 0.75
        assertEquals(20, corner.m_21223_()); // inside the searched box, 5.66 blocks away
        assertEquals(20, lone.m_21223_());
        assertTrue(w.level.particles.isEmpty());
    }

    @Test
    void constellationCopiedToAClientShowsItsPatternsStarsThenItsLines() {
        // Stars are x, y offsets given in pairs: seven for ORION, five for LYRA.
        clientCopyShows(ConstellationEntity.ConstellationType.ORION, -1, 1.5, 1, 1.5, -0.3, 0, 0, 0, 0.3, 0, -0.8, -1.5, 0.8, -1.5);
        clientCopyShows(ConstellationEntity.ConstellationType.LYRA, 0, 1.5, -0.8, 0.8, 0.8, 0.8, -0.6, 0, 0.6, 0);
    }

    /** The client copy is made as the game makes one; its end rods stand on the stars (x, y pairs), lines start after tick 20. */
    void clientCopyShows(ConstellationEntity.ConstellationType type, double... stars) {
        // Saves the server entity, writes the wanted pattern id into the tag and loads it back, so
        // the pattern is set the way stored data sets it.
        ConstellationEntity server = new ConstellationEntity(w.level, 0, 0, 0, p);
        CompoundTag tag = server.save(new CompoundTag());
        tag.m_128405_("ConstellationType", type.getId());
        server.load(tag);
        ClientLevel client = new ClientLevel();
        server.spawnOnClient(client);
        // No f_123809_ particle by tick 20, and at least one by tick 40.
        for (int i = 0; i < 20; i++) client.tick();
        assertTrue(client.particles.stream().noneMatch(q -> q.type() == ParticleTypes.f_123809_));
        for (int i = 0; i < 20; i++) client.tick();
        assertTrue(client.particles.stream().anyMatch(q -> q.type() == ParticleTypes.f_123809_));
        Set<String> expected = new HashSet<>();
        // Each star is offset from (0, 3, 0), three blocks above the constellation at the origin;
        // the sets must match exactly, so a missing or extra f_123810_ position fails.
        for (int i = 0; i < stars.length; i += 2) expected.add(new Vec3(0, 3, 0).m_82549_(new Vec3(stars[i], stars[i + 1], 0)).toString());
        assertEquals(expected, client.particles.stream().filter(q -> q.type() == ParticleTypes.f_123810_)
                .map(q -> q.position().toString()).collect(Collectors.toSet()));
    }

    @Test
    void nanoReaperHitsForOneFiftyItsBladeForEightyAndItComesBack() {
        Zombie zombie = zombie(0, 5, 400);
        use(ModItems.NANO_REAPER.get());
        NanoReaperProjectile reaper = all(NanoReaperProjectile.class).get(0);
        assertEquals(20, p.m_36335_().getRemaining(ModItems.NANO_REAPER.get()));
        w.tick(2);
        // 400 − 150 = 250 on the second tick, and the reaper turns back straight away.
        assertEquals(250, zombie.m_21223_());
        assertTrue(reaper.isReturning());
        NanoEnergyBlade blade = all(NanoEnergyBlade.class).get(0);
        w.tick(1);
        // The reaper is removed one tick after its hit, before the blade strikes.
        assertTrue(reaper.isRemoved());
        // The blade strikes on the 6th tick: still 250 after 5, then 250 − 80 = 170, and the blade
        // is removed by its hit.
        w.tick(2);
        assertEquals(250, zombie.m_21223_());
        w.tick(1);
        assertEquals(170, zombie.m_21223_());
        assertTrue(blade.isRemoved());
    }

    @Test
    void nanoReaperTurnsBackAfterFortyTicksIdleBladesExpireAndAnOwnerlessOneGoes() {
        use(ModItems.NANO_REAPER.get());
        NanoReaperProjectile reaper = all(NanoReaperProjectile.class).get(0);
        // With nothing to hit, 40 ticks leave the reaper still outbound with 20 blades behind it;
        // it turns back on the 41st.
        w.tick(40);
        assertFalse(reaper.isReturning());
        List<NanoEnergyBlade> blades = all(NanoEnergyBlade.class);
        assertEquals(20, blades.size());
        w.tick(1);
        assertTrue(reaper.isReturning());
        // Removed near the player 102 ticks after the throw.
        w.tick(61);
        assertTrue(reaper.isRemoved());
        assertTrue(reaper.m_20182_().m_82554_(new Vec3(0, 0.81, 0)) < 1.5);
        // The first blade of the list taken at tick 40 is removed between ticks 102 and 103.
        assertFalse(blades.get(0).isRemoved());
        w.tick(1);
        assertTrue(blades.get(0).isRemoved());

        // Made through the entity type with no owner; it is removed on its first tick.
        NanoReaperProjectile ownerless = ModEntityTypes.NANO_REAPER_PROJECTILE.get().create(w.level);
        w.level.m_7967_(ownerless);
        NanoEnergyBlade atOwner = new NanoEnergyBlade(w.level, p);
        // One block above its owner's feet at the origin.
        atOwner.m_6034_(0, 1, 0);
        w.level.m_7967_(atOwner);
        w.tick(1);
        assertTrue(ownerless.isRemoved());
        assertEquals(20, p.m_21223_()); // a blade spares its owner
    }

    @Test
    void ghoulishGougerThrowsFourAtFourHeightsThatEachHitAndReturn() {
        Zombie zombie = zombie(0.5, 4, 400);
        use(ModItems.GHOULISH_GOUGER_ITEM.get());
        assertEquals(45, p.m_36335_().getRemaining(ModItems.GHOULISH_GOUGER_ITEM.get()));
        List<GhoulishGougerEntity> gougers = all(GhoulishGougerEntity.class);
        double[] heights = gougers.stream().mapToDouble(g -> g.m_20186_()).sorted().toArray();
        // Sorted so the check does not depend on spawn order.
        assertArrayEquals(new double[] {1.22, 1.52, 2.02, 2.42}, heights, 1e-6);
        w.tick(2);
        // 400 − 220 = 180 from the four hits together.
        assertEquals(220, zombie.m_21223_());
        w.tick(40);
        assertTrue(all(GhoulishGougerEntity.class).isEmpty());
        assertEquals(220, zombie.m_21223_()); // on the way back they pass through
        // Each gouger ended within 2 blocks of a point just above the origin, back at the player.
        for (GhoulishGougerEntity gouger : gougers) assertTrue(gouger.m_20182_().m_82554_(new Vec3(0, 0.765, 0)) < 2);
    }

    @Test
    void ghoulishGougersThatLandAwayFromThePlayerFlyBack() {
        // A pitch of 40 turns the throw toward the ground, so the gougers land instead of meeting
        // a mob; all are still gone within 60 ticks.
        p.setXRot(40);
        use(ModItems.GHOULISH_GOUGER_ITEM.get());
        List<GhoulishGougerEntity> gougers = all(GhoulishGougerEntity.class);
        w.tick(60);
        assertTrue(all(GhoulishGougerEntity.class).isEmpty());
        for (GhoulishGougerEntity gouger : gougers) assertTrue(gouger.m_20182_().m_82554_(new Vec3(0, 0.765, 0)) < 2);
    }

    @Test
    void lavaCrusherBurnsTheMobAndCallsHolyFireballsAtIt() {
        Zombie zombie = zombie(0, 5, 400);
        use(ModItems.LAVA_ITEM.get());
        assertEquals(1, all(LavaCrusherProjectile.class).size());
        assertEquals(20, p.m_36335_().getRemaining(ModItems.LAVA_ITEM.get()));
        w.tick(2);
        // 400 − 330 = 70 from the crusher, which also sets 100 fire ticks.
        assertEquals(330, zombie.m_21223_());
        assertEquals(100, zombie.getRemainingFireTicks());
        assertTrue(all(LavaCrusherProjectile.class).isEmpty());
        List<HolyFireballEntity> fireballs = all(HolyFireballEntity.class);
        // The fireball count is random, from 3 to 7.
        assertTrue(fireballs.size() >= 3 && fireballs.size() <= 7);
        Vec3 middle = new Vec3(0, 0.975, 5);
        for (HolyFireballEntity fireball : fireballs) {
            assertEquals(2, fireball.m_20182_().m_82554_(middle), 1e-6);
            // The start is 2 blocks off and the velocity times 2 / 0.3 lands exactly on the
            // middle, so each fireball flies straight at it at 0.3 blocks a tick, about 6.7 ticks
            // out.
            assertEquals(0, fireball.m_20182_().m_82549_(fireball.m_20184_().m_82490_(2 / 0.3)).m_82554_(middle), 1e-6);
        }
        // Reset before the fireballs arrive, so the first of them can land.
        zombie.f_19802_ = 0;
        w.tick(6);
        assertTrue(all(HolyFireballEntity.class).isEmpty());
        assertEquals(295, zombie.m_21223_()); // the first deals 35, the others find it invulnerable
    }

    @Test
    void holyFireballHealsTeammatesWithoutHurtingAndBothKindsExpire() {
        Team team = new Team("red");
        // The player and ally share one team; the ally starts at 300 of 400 so a heal can show.
        p.setTeam(team);
        Zombie ally = zombie(0, 10, 400);
        ally.m_21153_(300);
        ally.setTeam(team);
        HolyFireballEntity fireball = new HolyFireballEntity(w.level, p);
        // Two blocks in front of the ally at its middle height, flying along +z at 0.3 a tick.
        fireball.m_6034_(0, 0.975, 8);
        fireball.m_20256_(new Vec3(0, 0, 0.3));
        w.level.m_7967_(fireball);
        // Far off and without velocity, so it meets nothing and only its lifetime is measured.
        HolyFireballEntity idle = new HolyFireballEntity(w.level, p);
        idle.m_6034_(20, 5, 0);
        w.level.m_7967_(idle);
        // Facing −z, the crusher flies away from the ally and only its lifetime is measured.
        p.setYRot(180);
        use(ModItems.LAVA_ITEM.get());
        LavaCrusherProjectile crusher = all(LavaCrusherProjectile.class).get(0);

        w.tick(60);
        assertEquals(302, ally.m_21223_()); // healed, not hurt
        // The idle fireball is present after 60 ticks and gone after 61.
        assertFalse(idle.isRemoved());
        w.tick(1);
        assertTrue(idle.isRemoved());
        // The crusher is present after 100 ticks and gone after 101.
        w.tick(39);
        assertFalse(crusher.isRemoved());
        w.tick(1);
        assertTrue(crusher.isRemoved());
    }
}
