// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) { this.types = access.m_175515_(Registries.f_268580_); }

    private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(types.m_246971_(key), direct, causing);
    }

    /**
     * The game returns one magic source made in its constructor; this makes a new one on each
     * call.
     */
    public DamageSource m_269425_() { return source(DamageTypes.MAGIC, null, null); }
    public DamageSource m_269075_(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource m_269390_(Entity projectile, Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }
    public DamageSource m_269418_(AbstractArrow arrow, Entity shooter) { return source(DamageTypes.ARROW, arrow, shooter); }
}
