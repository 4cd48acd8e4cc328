package net.dalvanix.summonerex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.dalvanix.summonerex.attribute.ModAttributes;

/** Loads the mod once through the stand-in host, as the game does, and makes small worlds for tests. */
public final class TestWorld {
    public static final Path CONFIG_DIR;
    public static final ModLoader LOADER;

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("stellar-config");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOADER = ModLoader.load(Dist.CLIENT, CONFIG_DIR);
    }

    public final ServerLevel level = new ServerLevel();

    /** A player at the origin, looking along +z, with crit rate 0 so that damage is exact. */
    public ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_21051_(ModAttributes.CRIT_RATE.get()).m_22100_(0.0);
        level.m_7967_(player);
        return player;
    }

    public Zombie zombie(double x, double y, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.m_6034_(x, y, z);
        level.m_7967_(zombie);
        return zombie;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
