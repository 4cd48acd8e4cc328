/*
 * Creates three extra item rarities through Forge's Rarity.create, each with its own id and chat
 * colour: dark blue, dark red and green.
 */
package net.dalvanix.summonerex.rarity;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Rarity;

public class ModRarity {
    public static final Rarity DARK_BLUE = Rarity.create("dark_blue", ChatFormatting.DARK_BLUE);
    public static final Rarity BLOOD_RED = Rarity.create("blood_red", ChatFormatting.DARK_RED);
    public static final Rarity PURE_GREEN = Rarity.create("pure_green", ChatFormatting.GREEN);
}
