// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

/** Forge makes this enum extensible through create; the stand-in keeps it a plain class for that. */
public final class Rarity {
    public static final Rarity COMMON = new Rarity("common", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = new Rarity("uncommon", ChatFormatting.YELLOW);
    public static final Rarity RARE = new Rarity("rare", ChatFormatting.AQUA);
    public static final Rarity EPIC = new Rarity("epic", ChatFormatting.LIGHT_PURPLE);

    public final String name;
    public final ChatFormatting color;

    private Rarity(String name, ChatFormatting color) {
        this.name = name;
        this.color = color;
    }

    public static Rarity create(String name, ChatFormatting color) { return new Rarity(name, color); }
}
