// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
