/*
 * Renders each mod entity once through a recording buffer. The tests check which renderer class is
 * picked, which items it draws, and the exact vertices and alpha values of its quads, then check
 * the contents and icons of the two creative tabs. draw clears the item renderer's record first,
 * so drawnItems called after a draw reflects only that draw.
 */
package net.dalvanix.summonerex;

import static net.dalvanix.summonerex.entities.ModEntityTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Recorder;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import net.dalvanix.summonerex.client.*;
import net.dalvanix.summonerex.curios.CuriosItems;
import net.dalvanix.summonerex.entities.SpacetimeRiftEntity;
import net.dalvanix.summonerex.entities.StellarStrikerEntity;
import net.dalvanix.summonerex.items.ModCreativeModeTab;
import net.dalvanix.summonerex.items.ModItems;

class ClientTest {
    /**
     * Client shared by all tests, while the world is rebuilt for each test instance.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    final TestWorld world = new TestWorld();

    <T extends Entity> T make(RegistryObject<EntityType<T>> type) {
        return type.get().create(world.level);
    }

    /** Renders one frame of the entity, checks the pose stack is left balanced, and returns the vertices. */
    Recorder draw(Entity entity) {
        // Cleared so items recorded by an earlier draw don't leak into drawnItems.
        MC.getItemRenderer().clear();
        PoseStack pose = new PoseStack();
        Recorder buffers = new Recorder();
        MC.render(entity, 0.5f, pose, buffers);
        assertEquals(0, pose.depth());
        return buffers;
    }

    List<Item> drawnItems() {
        // Lists, in order, the item of each stack the item renderer drew since the last clear.
        return MC.getItemRenderer().rendered().stream().map(r -> r.stack().m_41720_()).toList();
    }

    @Test
    void eachTypeHasItsRendererAndThrownWeaponsDrawTheirItem() {
        Map<RegistryObject<? extends EntityType<?>>, Class<?>> renderers = Map.of(
                STELLAR_STRIKER, StellarStrikerModelRenderer.class, SPACETIME_RIFT, SpacetimeRiftRenderer.class,
                CONSTELLATION, ConstellationEntityRenderer.class, NANO_ENERGY_BLADE, NanoEnergyBladeRenderer.class,
                NANO_REAPER_PROJECTILE, NanoReaperModelRenderer.class, GHOULISH_GOUGER, GhoulishGougerEntityRenderer.class,
                HOLY_FIREBALL, HolyFireballRenderer.class, LAVA_CRUSHER_PROJECTILE, LavaItemModelRenderer.class);
        // The type id is the failure message, so a wrong mapping names the entity type.
        renderers.forEach((type, renderer) ->
                assertEquals(renderer, MC.getRenderer(type.get().create(world.level)).getClass(), type.getId().toString()));

        Map<RegistryObject<? extends EntityType<?>>, RegistryObject<Item>> items = Map.of(
                STELLAR_STRIKER, ModItems.STELLAR_STRIKER, NANO_REAPER_PROJECTILE, ModItems.NANO_REAPER,
                GHOULISH_GOUGER, ModItems.GHOULISH_GOUGER_ITEM, NANO_ENERGY_BLADE, ModItems.NANO_ENERGY_BLADE_ITEM,
                LAVA_CRUSHER_PROJECTILE, ModItems.LAVA_ITEM);
        items.forEach((type, item) -> {
            // Thrown weapons emit no vertices of their own; their whole look is the one item,
            // checked right after this draw.
            assertTrue(draw(type.get().create(world.level)).vertices().isEmpty());
            assertEquals(List.of(item.get()), drawnItems(), type.getId().toString());
        });
    }

    @Test
    void returningStrikerAlsoDrawsItsGlowQuad() {
        StellarStrikerEntity striker = make(STELLAR_STRIKER);
        striker.setReturning(true);
        List<Vertex> glow = draw(striker).vertices();
        // Four vertices at alpha 128 make one half-transparent quad, drawn alongside the striker's
        // item.
        assertEquals(List.of(128, 128, 128, 128), glow.stream().map(Vertex::alpha).toList());
        assertEquals(List.of(ModItems.STELLAR_STRIKER.get()), drawnItems());
    }

    @Test
    void fireballRiftAndConstellationDrawTheirQuads() {
        List<Integer> alphas = draw(make(HOLY_FIREBALL)).vertices().stream().map(Vertex::alpha).toList();
        // Three quads of four vertices each, with alpha falling from 255 to 175 to 95.
        assertEquals(List.of(255, 255, 255, 255, 175, 175, 175, 175, 95, 95, 95, 95), alphas);

        assertTrue(draw(make(CONSTELLATION)).vertices().isEmpty());

        SpacetimeRiftEntity rift = make(SPACETIME_RIFT);
        // A rift that was created but not yet added draws nothing; after it is added and ticked
        // three times, it draws two quads with two render types.
        assertTrue(draw(rift).vertices().isEmpty());
        world.level.m_7967_(rift);
        world.tick(3);
        Recorder grown = draw(rift);
        List<Vertex> all = grown.vertices();
        assertEquals(2, grown.renderTypes().size());
        assertEquals(8, all.size());
        // The glow quad is the rift quad scaled by 1.2.
        assertEquals(1.2f * all.get(0).position().length(), all.get(4).position().length(), 1e-4f);
    }

    @Test
    void creativeTabsListTheWeaponsAndTheCurios() {
        // assertTab takes the icon first and then the full display list in order. STELLAR_STRIKER
        // is therefore both the icon and the last weapon listed, and HEART is both the curio icon
        // and the first curio.
        assertTab(ModCreativeModeTab.WEAPONS_TAB.get(), ModItems.STELLAR_STRIKER, ModItems.NANO_REAPER, ModItems.LAVA_ITEM,
                ModItems.GHOULISH_GOUGER_ITEM, ModItems.STELLAR_STRIKER);
        assertTab(ModCreativeModeTab.CURIOS_TAB.get(), CuriosItems.HEART, CuriosItems.HEART, CuriosItems.AFFLICTION,
                CuriosItems.SOUL_ARTIFACT, CuriosItems.BLOODY_WORM_TOOTH, CuriosItems.ABADDON, CuriosItems.FROST_FLARE);
    }

    @SafeVarargs
    static void assertTab(CreativeModeTab tab, RegistryObject<Item> icon, RegistryObject<Item>... items) {
        // Compared by item alone, ignoring counts; the list check is exact in length and order.
        assertEquals(icon.get(), tab.getIconItem().m_41720_());
        assertEquals(List.of(items).stream().map(RegistryObject::get).toList(),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }
}
