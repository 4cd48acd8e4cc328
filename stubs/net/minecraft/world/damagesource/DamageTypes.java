// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268468_ = key("on_fire");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> ARROW = key("arrow");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.f_268580_, new ResourceLocation(name));
    }
}
