// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public DamageType type() { return type.value(); }
    public Entity m_7639_() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }

    @Override
    public String toString() { return "DamageSource(" + type().msgId() + ")"; }
}
