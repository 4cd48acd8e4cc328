// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
