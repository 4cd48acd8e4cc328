// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
}
