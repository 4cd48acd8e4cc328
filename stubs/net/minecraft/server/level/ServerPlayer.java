// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** The targets of the crit animations this player sent to the clients that track them. */
    public final List<Entity> crits = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_5704_(Entity target) { crits.add(target); }

    /** Host action: after death, a new player for the same profile, cloned and joined to the level. */
    public ServerPlayer respawn() {
        ServerPlayer fresh = new ServerPlayer((ServerLevel) m_9236_(), m_5446_().getString());
        m_9236_().removeEntity(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, this, isDeadOrDying()));
        m_9236_().m_7967_(fresh);
        return fresh;
    }
}
