/*
 * Declares the mod's Forge config (boss list, base boost, per-boss armor/health/damage increments
 * and free-form custom boss entries) and mirrors it into static fields each time a config event
 * for this mod fires. onLoad copies every value and parses the custom strings into an
 * id-to-BossBoost map, which the getters read. Until that event arrives, the cached doubles are 0,
 * bossUpgrades is null and the map is empty. Getters pick the dedicated Ender Dragon or Wither
 * value first, then a custom entry, else a fixed 0.1.
 */
package net.dalvanix.summonerex.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "stellar_striker", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfig {
    /**
     * Must be initialised before the static block and SPEC below, since Java runs static
     * initialisers in text order.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    // Heart Stone Configuration
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue BASE_BOOST_VALUE;
    public static final ForgeConfigSpec.DoubleValue ENDER_DRAGON_ARMOR_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue ENDER_DRAGON_HEALTH_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue ENDER_DRAGON_DAMAGE_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue WITHER_ARMOR_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue WITHER_HEALTH_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue WITHER_DAMAGE_INCREMENT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BOSS_CONFIGS;
    
    static {
        // Universal Heart Stone settings
        BUILDER.push("Universal Heart Stone Settings / 归一心元石设置");
        
        // The validator accepts only String elements; ids are not checked against real entity
        // types here.
        BOSS_UPGRADES = BUILDER.comment(
            "List of boss entity types that can upgrade the Universal Heart Stone",
            "Add mod entity names like: modname:boss_name",
            "Vanilla bosses: minecraft:ender_dragon, minecraft:wither",
            "",
            "可以升级归一心元石的Boss实体类型列表",
            "添加模组实体名称，格式: 模组名:Boss名",
            "原版Boss: minecraft:ender_dragon, minecraft:wither"
        ).defineList("boss_upgrades", Arrays.asList("minecraft:ender_dragon", "minecraft:wither"), 
                    obj -> obj instanceof String);
        
        // Accepted range is 0 to 2, while every increment below is limited to 0 to 1.
        BASE_BOOST_VALUE = BUILDER.comment(
            "Base boost value when first obtained (0.1 = 10%)",
            "首次获得时的基础增益值 (0.1 = 10%)"
        ).defineInRange("base_boost", 0.1, 0.0, 2.0);
        
        // Boss-specific boost increments
        BUILDER.push("Ender Dragon Boosts / 末影龙增益");
        ENDER_DRAGON_ARMOR_INCREMENT = BUILDER.comment(
            "Armor boost increment when killing Ender Dragon (0.1 = 10%)",
            "击杀末影龙时的护甲增益增量 (0.1 = 10%)"
        ).defineInRange("ender_dragon_armor_increment", 0.1, 0.0, 1.0);
        
        ENDER_DRAGON_HEALTH_INCREMENT = BUILDER.comment(
            "Health boost increment when killing Ender Dragon (0.1 = 10%)",
            "击杀末影龙时的生命值增益增量 (0.1 = 10%)"
        ).defineInRange("ender_dragon_health_increment", 0.1, 0.0, 1.0);
        
        ENDER_DRAGON_DAMAGE_INCREMENT = BUILDER.comment(
            "Damage boost increment when killing Ender Dragon (0.1 = 10%)",
            "击杀末影龙时的伤害增益增量 (0.1 = 10%)"
        ).defineInRange("ender_dragon_damage_increment", 0.1, 0.0, 1.0);
        BUILDER.pop();
        
        BUILDER.push("Wither Boosts / 凋灵增益");
        WITHER_ARMOR_INCREMENT = BUILDER.comment(
            "Armor boost increment when killing Wither (0.1 = 10%)",
            "击杀凋灵时的护甲增益增量 (0.1 = 10%)"
        ).defineInRange("wither_armor_increment", 0.1, 0.0, 1.0);
        
        WITHER_HEALTH_INCREMENT = BUILDER.comment(
            "Health boost increment when killing Wither (0.1 = 10%)",
            "击杀凋灵时的生命值增益增量 (0.1 = 10%)"
        ).defineInRange("wither_health_increment", 0.1, 0.0, 1.0);
        
        WITHER_DAMAGE_INCREMENT = BUILDER.comment(
            "Damage boost increment when killing Wither (0.1 = 10%)",
            "击杀凋灵时的伤害增益增量 (0.1 = 10%)"
        ).defineInRange("wither_damage_increment", 0.1, 0.0, 1.0);
        BUILDER.pop();
        
        // Custom boss configurations
        BUILDER.push("Custom Boss Boosts / 自定义Boss增益");
        CUSTOM_BOSS_CONFIGS = BUILDER.comment(
            "Custom boss boost configurations in format:",
            "boss_entity_name:armor_increment:health_increment:damage_increment",
            "Example: 'twilightforest:lich:0.15:0.12:0.18'",
            "This means Twilight Lich gives 15% armor, 12% health, 18% damage boost",
            "",
            "自定义Boss增益配置，格式:",
            "Boss实体名:护甲增量:生命值增量:伤害增量",
            "示例: 'twilightforest:lich:0.15:0.12:0.18'",
            "表示暮色巫妖给予15%护甲、12%生命值、18%伤害增益"
        ).defineList("custom_boss_configs", Arrays.asList(
            "twilightforest:lich:0.15:0.12:0.18",
            "twilightforest:minoshroom:0.12:0.15:0.12",
            "twilightforest:hydra:0.2:0.2:0.2"
        ), obj -> obj instanceof String);
        BUILDER.pop();
        
        BUILDER.pop();
    }
    
    /**
     * Built only after the static block has defined every value; moving it above that block would
     * build an empty spec.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
    
    // Cached values
    public static List<? extends String> bossUpgrades;
    public static double baseBoost;
    public static double enderDragonArmorIncrement;
    public static double enderDragonHealthIncrement;
    public static double enderDragonDamageIncrement;
    public static double witherArmorIncrement;
    public static double witherHealthIncrement;
    public static double witherDamageIncrement;
    
    /**
     * Cleared and refilled on each config event, so entries removed from the file disappear after
     * a reload.
     */
    private static final Map<String, BossBoost> customBossBoosts = new HashMap<>();
    
    /**
     * Subscribing to the base event type means this runs for both initial loading and reloading.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        bossUpgrades = BOSS_UPGRADES.get();
        baseBoost = BASE_BOOST_VALUE.get();
        enderDragonArmorIncrement = ENDER_DRAGON_ARMOR_INCREMENT.get();
        enderDragonHealthIncrement = ENDER_DRAGON_HEALTH_INCREMENT.get();
        enderDragonDamageIncrement = ENDER_DRAGON_DAMAGE_INCREMENT.get();
        witherArmorIncrement = WITHER_ARMOR_INCREMENT.get();
        witherHealthIncrement = WITHER_HEALTH_INCREMENT.get();
        witherDamageIncrement = WITHER_DAMAGE_INCREMENT.get();
        
        // Parse custom boss configurations
        customBossBoosts.clear();
        // Entries are parsed independently; one bad string is skipped without stopping the rest.
        for (String config : CUSTOM_BOSS_CONFIGS.get()) {
            parseCustomBossConfig(config);
        }
    }
    
    private static void parseCustomBossConfig(String config) {
        try {
            String[] parts = config.split(":");
            // "twilightforest:lich:0.15:0.12:0.18" splits into 5 parts, giving key
            // "twilightforest:lich" with armor 0.15, health 0.12, damage 0.18. Fewer than 5 parts
            // are dropped without a message, and parts past the fifth are ignored.
            if (parts.length >= 5) {
                // Format: modid:bossname:armor:health:damage
                String bossName = parts[0] + ":" + parts[1];
                double armorIncrement = Double.parseDouble(parts[2]);
                double healthIncrement = Double.parseDouble(parts[3]);
                double damageIncrement = Double.parseDouble(parts[4]);
                
                // A repeated id overwrites the earlier entry. Custom values are not range-checked,
                // unlike the dedicated settings.
                customBossBoosts.put(bossName, new BossBoost(armorIncrement, healthIncrement, damageIncrement));
            }
        } catch (Exception e) {
            // A non-numeric increment raises NumberFormatException, reported here; that entry is
            // left out of the map.
            System.err.println("Failed to parse custom boss config: " + config + " - " + e.getMessage());
        }
    }
    
    public static double getBossArmorIncrement(String bossType) {
        // Dedicated cases match first, so a custom entry keyed "minecraft:ender_dragon" or
        // "minecraft:wither" is never consulted. A null bossType throws NullPointerException from
        // the string switch.
        return switch (bossType) {
            case "minecraft:ender_dragon" -> enderDragonArmorIncrement;
            case "minecraft:wither" -> witherArmorIncrement;
            default -> {
                BossBoost customBoost = customBossBoosts.get(bossType);
                // Unknown ids get a hard-coded 0.1, not baseBoost and not the configured dragon or
                // wither values.
                yield customBoost != null ? customBoost.armorIncrement : 0.1;
            }
        };
    }
    
    public static double getBossHealthIncrement(String bossType) {
        return switch (bossType) {
            case "minecraft:ender_dragon" -> enderDragonHealthIncrement;
            case "minecraft:wither" -> witherHealthIncrement;
            default -> {
                BossBoost customBoost = customBossBoosts.get(bossType);
                yield customBoost != null ? customBoost.healthIncrement : 0.1;
            }
        };
    }
    
    public static double getBossDamageIncrement(String bossType) {
        return switch (bossType) {
            case "minecraft:ender_dragon" -> enderDragonDamageIncrement;
            case "minecraft:wither" -> witherDamageIncrement;
            default -> {
                BossBoost customBoost = customBossBoosts.get(bossType);
                yield customBoost != null ? customBoost.damageIncrement : 0.1;
            }
        };
    }
    
    public static Set<String> getCustomBossNames() {
        // Returns a copy, so callers cannot alter the cached map through it.
        return new HashSet<>(customBossBoosts.keySet());
    }
    
    public static boolean isCustomBoss(String bossType) {
        return customBossBoosts.containsKey(bossType);
    }
    
    public static BossBoost getCustomBossBoost(String bossType) {
        // Null when the id has no custom entry, including the two vanilla bosses, which are never
        // stored here.
        return customBossBoosts.get(bossType);
    }
    
    public static Map<String, BossBoost> getAllCustomBossBoosts() {
        // A shallow copy; sharing the BossBoost objects is harmless because their fields are
        // final.
        return new HashMap<>(customBossBoosts);
    }
    
    /**
     * Immutable triple of the three increments parsed from one custom config string.
     */
    public static class BossBoost {
        public final double armorIncrement;
        public final double healthIncrement;
        public final double damageIncrement;
        
        public BossBoost(double armorIncrement, double healthIncrement, double damageIncrement) {
            this.armorIncrement = armorIncrement;
            this.healthIncrement = healthIncrement;
            this.damageIncrement = damageIncrement;
        }
    }
}
