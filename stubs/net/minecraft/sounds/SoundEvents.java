// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.sounds;

/**
 * Unlike the game, which registers each sound event in the sound event registry, these are plain
 * records that no registry holds.
 */
public class SoundEvents {
    public static final SoundEvent f_11736_ = SoundEvent.of("block.beacon.activate");
    public static final SoundEvent f_11737_ = SoundEvent.of("block.beacon.ambient");
    public static final SoundEvent f_11852_ = SoundEvent.of("entity.enderman.teleport");
    public static final SoundEvent f_11871_ = SoundEvent.of("entity.experience_orb.pickup");
    public static final SoundEvent f_11913_ = SoundEvent.of("entity.generic.explode");
    public static final SoundEvent f_11983_ = SoundEvent.of("block.glass.break");
    public static final SoundEvent f_12089_ = SoundEvent.of("entity.lightning_bolt.impact");
    public static final SoundEvent f_12275_ = SoundEvent.of("entity.player.levelup");
    public static final SoundEvent f_12317_ = SoundEvent.of("entity.player.attack.sweep");
    public static final SoundEvent f_12514_ = SoundEvent.of("item.trident.hit");
    public static final SoundEvent f_12516_ = SoundEvent.of("item.trident.return");
    public static final SoundEvent f_12520_ = SoundEvent.of("item.trident.throw");
    public static final SoundEvent f_144243_ = SoundEvent.of("block.amethyst_block.chime");
    public static final SoundEvent ARROW_HIT = SoundEvent.of("entity.arrow.hit");
}
