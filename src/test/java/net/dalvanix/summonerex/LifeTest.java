/*
 * Checks the life crystal and the two player capabilities it works with: the crystal count from
 * AbilityProvider and the crystals used from PlayerLifeProvider. The tests cover using and
 * consuming crystals, creative mode, the limit of 15, fake players, copying on death and respawn,
 * and saving and loading. Each asserts the resulting max health, which is a base of 20 plus 20 for
 * every crystal counted by either capability.
 */
package net.dalvanix.summonerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;
import net.dalvanix.summonerex.capability.AbilityProvider;
import net.dalvanix.summonerex.capability.IPlayerLife;
import net.dalvanix.summonerex.capability.PlayerLifeProvider;
import net.dalvanix.summonerex.items.ModItems;

class LifeTest {
    private final TestWorld world = new TestWorld();
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private static InteractionResult use(Player player) {
        // Fills an empty hand with one life crystal, so repeated calls reuse the same stack while
        // it lasts.
        if (player.m_21120_(HAND).isEmpty()) player.setItemInHand(HAND, new ItemStack(ModItems.LIFE_ITEM.get()));
        return player.use(HAND);
    }

    private static int crystals(Player player) {
        // get() throws when the capability is absent, so this is only called for players that have
        // it.
        return player.getCapability(AbilityProvider.CAPABILITY).resolve().get().getCrystals();
    }

    private static IPlayerLife life(Player player) {
        return player.getCapability(PlayerLifeProvider.PLAYER_LIFE).resolve().get();
    }

    @Test
    void usingALifeCrystalRaisesMaxHealthAndIsConsumed() {
        ServerPlayer player = world.player("Dev");
        use(player);
        assertEquals(1, crystals(player));
        // A base of 20 plus 20 for one crystal.
        assertEquals(40.0F, player.m_21233_());
        assertTrue(player.m_21120_(HAND).isEmpty());
    }

    @Test
    void creativeKeepsTheCrystalModifierDoesNotStackAndFifteenIsTheCap() {
        ServerPlayer player = world.player("Dev");
        player.m_150110_().f_35937_ = true;
        use(player);
        // In creative the stack isn't consumed. Two uses give 60, which shows the modifier is
        // replaced; stacking would reach 80.
        use(player);
        assertEquals(1, player.m_21120_(HAND).getCount());
        assertEquals(60.0F, player.m_21233_());
        // Thirteen more uses bring the count to 15.
        for (int i = 2; i < 15; i++) use(player);
        player.m_150110_().f_35937_ = false;
        // Creative is turned off first, so the test also shows that the refused use keeps the
        // stack.
        assertEquals(InteractionResult.FAIL, use(player));
        assertEquals(15, crystals(player));
        // 15 crystals at 20 each on top of the base 20.
        assertEquals(320.0F, player.m_21233_());
        assertEquals(1, player.m_21120_(HAND).getCount());
    }

    @Test
    void fakePlayersHaveNoAbilityAndCannotUseCrystals() {
        ServerPlayer player = world.player("Dev");
        assertTrue(player.getCapability(AbilityProvider.CAPABILITY).isPresent());
        assertTrue(player.getCapability(PlayerLifeProvider.PLAYER_LIFE).isPresent());
        FakePlayer fake = new FakePlayer(world.level, "Fake");
        assertFalse(fake.getCapability(AbilityProvider.CAPABILITY).isPresent());
        // The fake player has no ability, so the item fails and max health stays at 20.
        assertEquals(InteractionResult.FAIL, use(fake));
        assertEquals(1, fake.m_21120_(HAND).getCount());
        assertEquals(20.0F, fake.m_21233_());
    }

    @Test
    void deathAndRespawnKeepCrystalsPlayerLifeAndMaxHealth() {
        ServerPlayer player = world.player("Dev");
        use(player);
        use(player);
        life(player).setCrystalsUsed(3);
        // 1000 damage kills outright, so the respawn below follows a death.
        player.m_6469_(player.m_269291_().m_269425_(), 1000.0F);
        assertTrue(player.isDeadOrDying());
        ServerPlayer next = player.respawn();
        assertEquals(2, crystals(next));
        assertEquals(3, life(next).getCrystalsUsed());
        assertEquals(20.0F + 3 * 20.0F + 2 * 20.0F, next.m_21233_());
    }

    @Test
    void respawnWithoutDeathCopiesNothing() {
        ServerPlayer player = world.player("Dev");
        use(player);
        life(player).setCrystalsUsed(3);
        // A respawn without a death starts from scratch: neither count nor the health modifier
        // carries over.
        ServerPlayer next = player.respawn();
        assertEquals(0, crystals(next));
        assertEquals(0, life(next).getCrystalsUsed());
        assertEquals(20.0F, next.m_21233_());
    }

    @Test
    void saveAndLoadKeepBothCountsAndJoiningSetsMaxHealthFromPlayerLife() {
        ServerPlayer player = world.player("Dev");
        use(player);
        life(player).setCrystalsUsed(2);
        // Saves the whole player to a tag and loads it onto a new player with the same name.
        CompoundTag tag = player.save(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(world.level, "Dev");
        loaded.load(tag);
        assertEquals(1, crystals(loaded));
        assertEquals(2, life(loaded).getCrystalsUsed());
        // Adding the loaded player to the level sets base max health from crystals used, 20 + 2 ×
        // 20 = 60, and the one crystal's modifier lifts the total to 80.
        world.level.m_7967_(loaded);
        assertEquals(60.0, loaded.m_21051_(Attributes.f_22276_).getBaseValue());
        assertEquals(80.0F, loaded.m_21233_());
    }
}
