// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ParticleEngine {
    public record TrackingEmitter(Entity entity, ParticleOptions particle) {
    }

    private final List<TrackingEmitter> emitters = new ArrayList<>();

    public void m_107329_(Entity entity, ParticleOptions particle) {
        emitters.add(new TrackingEmitter(entity, particle));
    }

    public List<TrackingEmitter> emitters() {
        return Collections.unmodifiableList(emitters);
    }

    public void clear() {
        emitters.clear();
    }
}
