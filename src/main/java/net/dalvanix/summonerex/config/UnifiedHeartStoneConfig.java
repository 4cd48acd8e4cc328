/*
 * Builds a Forge config spec for the heart stone. The spec holds three base attribute bonuses, a
 * list of boss registry names, a list of per-boss bonus strings and scaling settings, each in a
 * static ConfigValue that the static initializer assembles into SPEC. parseBossBonuses turns the
 * bonus strings into a map of BossBonus records keyed by boss name, and BossBonus.applyScaling
 * shrinks a record by the configured kill-count formula. Both read the current config values when
 * called, so they depend on SPEC having been registered and loaded.
 */
package net.dalvanix.summonerex.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class UnifiedHeartStoneConfig {
    /**
     * Shared by the whole static initializer; push and pop on it nest the keys into sections, so
     * the order of the calls below fixes the config file layout.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    // Basic attribute configuration
    public static final ForgeConfigSpec.ConfigValue<Double> BASE_ARMOR_BONUS;
    public static final ForgeConfigSpec.ConfigValue<Double> BASE_HEALTH_BONUS;
    public static final ForgeConfigSpec.ConfigValue<Double> BASE_DAMAGE_BONUS;
    
    // Boss configuration list
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TARGET_BOSSES;
    
    // Boss-specific bonus configuration
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_BONUSES;
    
    // Advanced configuration
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_BOSS_SCALING;
    public static final ForgeConfigSpec.ConfigValue<Double> SCALING_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_KILL_COUNT;
    
    public static final ForgeConfigSpec SPEC;
    
    static {
        // Outer section, closed by the second of the final two pops; every key below sits inside
        // it.
        BUILDER.push("Unified Heart Stone Settings | 归一心元石设置");
        
        // Basic attributes
        BUILDER.push("Basic Attributes | 基础属性");
        
        // Each base bonus is a fraction, so 0.1 means 10%; values outside 0.0 to 10.0 fail the
        // range check.
        BASE_ARMOR_BONUS = BUILDER
            .comment("Base armor bonus percentage | 基础护甲加成百分比", 
                     "Example: 0.1 = 10% | 示例：0.1 = 10%", 
                     "Range: 0.0 - 10.0 | 范围：0.0 - 10.0")
            .defineInRange("baseArmorBonus", 0.1, 0.0, 10.0);
            
        BASE_HEALTH_BONUS = BUILDER
            .comment("Base health bonus percentage | 基础生命值加成百分比", 
                     "Example: 0.1 = 10% | 示例：0.1 = 10%", 
                     "Range: 0.0 - 10.0 | 范围：0.0 - 10.0")
            .defineInRange("baseHealthBonus", 0.1, 0.0, 10.0);
            
        BASE_DAMAGE_BONUS = BUILDER
            .comment("Base damage bonus percentage | 基础攻击伤害加成百分比", 
                     "Example: 0.1 = 10% | 示例：0.1 = 10%", 
                     "Range: 0.0 - 10.0 | 范围：0.0 - 10.0")
            .defineInRange("baseDamageBonus", 0.1, 0.0, 10.0);
        
        BUILDER.pop();
        
        // Boss configuration
        BUILDER.push("Boss Configuration | Boss配置");
        
        // The validator only checks that each element is a String; the registry-name format is not
        // checked here.
        TARGET_BOSSES = BUILDER
            .comment("List of boss entity registry names that can increase the stone's power", 
                     "击杀后可以增强归一心元石力量的Boss实体注册名列表", 
                     "Format: \"modid:entity_name\" | 格式：\"modid:entity_name\"",
                     "Examples | 示例:",
                     "  minecraft:ender_dragon (末影龙)",
                     "  minecraft:wither (凋灵)", 
                     "  minecraft:elder_guardian (远古守卫者)",
                     "  minecraft:warden (监守者)",
                     "You can add modded bosses here | 你可以在这里添加模组Boss")
            .defineList("targetBosses", 
                Arrays.asList(
                    "minecraft:ender_dragon",
                    "minecraft:wither",
                    "minecraft:elder_guardian",
                    "minecraft:warden"
                ), obj -> obj instanceof String);
        
        // Entries are read by parseBossBonuses; an entry with a namespaced name splits on colons
        // into five parts.
        BOSS_BONUSES = BUILDER
            .comment("Custom bonus values for each boss | 每个Boss的自定义加成值",
                     "Format: \"boss_name:armor_bonus:health_bonus:damage_bonus\" | 格式：\"boss名称:护甲加成:生命加成:伤害加成\"",
                     "Example: \"minecraft:ender_dragon:0.15:0.15:0.15\" means 15% bonus for all attributes",
                     "示例：\"minecraft:ender_dragon:0.15:0.15:0.15\" 表示所有属性增加15%",
                     "If not specified, will use default increment | 如果未指定，将使用默认增量",
                     "Special bosses can have higher bonuses | 特殊Boss可以有更高的加成")
            .defineList("bossBonuses",
                Arrays.asList(
                    "minecraft:ender_dragon:0.15:0.15:0.15",
                    "minecraft:wither:0.12:0.12:0.12",
                    "minecraft:elder_guardian:0.08:0.10:0.08",
                    "minecraft:warden:0.20:0.20:0.20"
                ), obj -> obj instanceof String);
        
        BUILDER.pop();
        
        // Advanced configuration
        BUILDER.push("Advanced Configuration | 高级配置");
        
        ENABLE_BOSS_SCALING = BUILDER
            .comment("Enable boss scaling based on kill count | 启用基于击杀数量的Boss缩放",
                     "When enabled, later boss kills provide less bonus | 启用后，后续击杀Boss提供的加成会递减",
                     "This prevents infinite scaling | 这可以防止无限增长")
            .define("enableBossScaling", true);
            
        // With the default 0.1, the bonus after 5 kills is multiplied by 1 / 1.5, about 0.67.
        SCALING_MULTIPLIER = BUILDER
            .comment("Scaling multiplier for boss bonuses | Boss加成的缩放倍数",
                     "Formula: bonus * (1 / (1 + killCount * multiplier)) | 公式：加成 * (1 / (1 + 击杀数 * 倍数))",
                     "Higher values = faster diminishing returns | 数值越高 = 收益递减越快",
                     "0.0 = no scaling, 1.0 = heavy scaling | 0.0 = 无缩放，1.0 = 强缩放")
            .defineInRange("scalingMultiplier", 0.1, 0.0, 1.0);
            
        // Allows -1 as well as 0 to 1000.
        MAX_KILL_COUNT = BUILDER
            .comment("Maximum number of boss kills that provide bonuses | 提供加成的Boss击杀最大数量",
                     "After reaching this number, no more bonuses will be gained | 达到此数量后，不再获得更多加成",
                     "Set to -1 for unlimited | 设置为-1表示无限制",
                     "Recommended range: 10-50 | 推荐范围：10-50")
            .defineInRange("maxKillCount", 25, -1, 1000);
        
        BUILDER.pop();
        // Closes the outer section, leaving no section open before build.
        BUILDER.pop();
        
        // Freezes every definition above into the spec; the ConfigValue fields read from it once
        // it is loaded.
        SPEC = BUILDER.build();
    }
    
    /**
     * Parse the bossBonuses configuration and return a Map
     */
    public static Map<String, BossBonus> parseBossBonuses() {
        // Keyed by the full namespaced boss name; a later entry for the same boss replaces an
        // earlier one.
        Map<String, BossBonus> bossBonusMap = new HashMap<>();
        
        for (String entry : BOSS_BONUSES.get()) {
            try {
                // Splitting on every colon also splits the namespace separator, so
                // minecraft:wither:0.12:0.12:0.12 gives five parts.
                String[] parts = entry.split(":");
                // Entries with fewer than four parts are dropped without a message.
                if (parts.length >= 4) {
                    // A boss name without a namespace is a minecraft one, as in a registry name
                    int first = parts.length == 4 ? 1 : 2;
                    String bossName = first == 1 ? "minecraft:" + parts[0] : parts[0] + ":" + parts[1];
                    // For minecraft:elder_guardian:0.08:0.10:0.08, first is 2, so armor is 0.08,
                    // health 0.10 and damage 0.08.
                    double armorBonus = Double.parseDouble(parts[first]);
                    double healthBonus = Double.parseDouble(parts[first + 1]);
                    double damageBonus = Double.parseDouble(parts[first + 2]);
                    
                    bossBonusMap.put(bossName, new BossBonus(armorBonus, healthBonus, damageBonus));
                }
            } catch (Exception e) {
                // Skip invalid configuration entries
                System.err.println("Failed to parse boss bonus entry: " + entry);
            }
        }
        
        // An empty list, or one with only invalid entries, gives an empty map.
        return bossBonusMap;
    }
    
    /**
     * Boss bonus class
     */
    public static class BossBonus {
        /**
         * Fractions in the same form as the base bonuses, for example 0.15 for 15%.
         */
        public final double armorBonus;
        public final double healthBonus;
        public final double damageBonus;
        
        public BossBonus(double armorBonus, double healthBonus, double damageBonus) {
            this.armorBonus = armorBonus;
            this.healthBonus = healthBonus;
            this.damageBonus = damageBonus;
        }
        
        /**
         * Apply scaling: the more kills, the less bonus
         */
        public BossBonus applyScaling(int killCount) {
            // Returns the same instance unchanged when scaling is off or no kills are counted, so
            // zero or negative counts never scale.
            if (!ENABLE_BOSS_SCALING.get() || killCount <= 0) {
                return this;
            }
            
            // Here killCount is positive and the multiplier is at least 0, so the denominator is
            // at least 1 and the factor lies in (0, 1]; with 10 kills and 0.1 it is 0.5, halving a
            // 0.20 bonus to 0.10.
            double scalingFactor = 1.0 / (1.0 + killCount * SCALING_MULTIPLIER.get());
            // A new instance is returned, so the parsed record is left as is.
            return new BossBonus(
                armorBonus * scalingFactor,
                healthBonus * scalingFactor,
                damageBonus * scalingFactor
            );
        }
    }
}
