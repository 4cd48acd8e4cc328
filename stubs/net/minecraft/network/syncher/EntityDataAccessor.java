// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
