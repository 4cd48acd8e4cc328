// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0.0F), STONE(1.0F), IRON(2.0F), DIAMOND(3.0F), GOLD(0.0F), NETHERITE(4.0F);

    private final float damage;

    Tiers(float damage) { this.damage = damage; }

    @Override
    public float getAttackDamageBonus() { return damage; }
}
