/*
 * Checks what loading the mod leaves behind and how the common config file is read. The first test
 * walks the six deferred registers, resolving and counting each entry, and checks several
 * defaults. The second writes a config file, reloads it and checks the parsed values, then deletes
 * the file and reloads so later tests see the defaults.
 */
package net.dalvanix.summonerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalvanix.summonerex.attribute.ModAttributes;
import net.dalvanix.summonerex.capability.PlayerLifeProvider;
import net.dalvanix.summonerex.config.ModConfig;
import net.dalvanix.summonerex.curios.CuriosItems;
import net.dalvanix.summonerex.effects.ModEffects;
import net.dalvanix.summonerex.entities.ModEntityTypes;
import net.dalvanix.summonerex.items.ModCreativeModeTab;
import net.dalvanix.summonerex.items.ModItems;

class LoadTest {
    @Test
    void loadingRegistersEverythingUnderTheModIdAndRunsTheSubscribers() {
        assertTrue(TestWorld.LOADER.mod instanceof SummonerExMod);
        List<DeferredRegister<?>> registers = List.of(ModItems.ITEMS, CuriosItems.ITEMS, ModEntityTypes.ENTITY_TYPES,
                ModEffects.EFFECTS, ModAttributes.ATTRIBUTES, ModCreativeModeTab.CREATIVE_MODE_TABS);
        int count = 0;
        for (DeferredRegister<?> register : registers) {
            // Resolving each object makes the test fail if any registration did not happen.
            for (RegistryObject<?> object : register.getEntries()) {
                assertEquals("stellar_striker", object.getId().getNamespace());
                object.get();
                count++;
            }
        }
        // 6 items, 6 curios, 8 entity types, 4 effects, 2 attributes and 2 tabs, 28 in all.
        assertEquals(6 + 6 + 8 + 4 + 2 + 2, count);
        assertEquals(new ResourceLocation("stellar_striker", "life_item"), ForgeRegistries.ITEMS.getKey(ModItems.LIFE_ITEM.get()));
        assertEquals(0.1, new ServerPlayer(new TestWorld().level, "Dev").m_21133_(ModAttributes.CRIT_RATE.get()));
        // The default boss list holds the dragon and the wither.
        assertEquals(List.of("minecraft:ender_dragon", "minecraft:wither"), ModConfig.bossUpgrades);
        assertTrue(PlayerLifeProvider.PLAYER_LIFE.isRegistered());
    }

    @Test
    void commonConfigLoadsCustomBossesAndSkipsBadEntries() throws Exception {
        // Writes a base boost and three custom boss entries: one valid, one with a non-number and
        // one with too few fields.
        Files.writeString(TestWorld.CONFIG_DIR.resolve("stellar_striker-common.toml"), """
                ["Universal Heart Stone Settings / 归一心元石设置"]
                base_boost = 0.3
                ["Universal Heart Stone Settings / 归一心元石设置"."Custom Boss Boosts / 自定义Boss增益"]
                custom_boss_configs = ["testmod:golem:0.2:0.3:0.4", "testmod:broken:x:0.1:0.1", "testmod:short:0.1"]
                """);
        try {
            ModLoadingContext.get().loadConfigs(TestWorld.CONFIG_DIR, TestWorld.LOADER.modBus);
            assertEquals(0.3, ModConfig.baseBoost);
            assertTrue(ModConfig.isCustomBoss("testmod:golem"));
            // The third number of an entry is the damage increment.
            assertEquals(0.4, ModConfig.getBossDamageIncrement("testmod:golem"));
            assertFalse(ModConfig.isCustomBoss("testmod:broken"));
            assertFalse(ModConfig.isCustomBoss("testmod:short"));
            // An unknown id gets 0.1 for armor, not the base_boost of 0.3.
            assertEquals(0.1, ModConfig.getBossArmorIncrement("testmod:unknown"));
        } finally {
            // Deleting and reloading restores the defaults, and CuriosTest relies on the 0.1
            // starting boost.
            Files.delete(TestWorld.CONFIG_DIR.resolve("stellar_striker-common.toml"));
            ModLoadingContext.get().loadConfigs(TestWorld.CONFIG_DIR, TestWorld.LOADER.modBus);
        }
    }
}
