/*
 * Declares a per-player crystals-used counter with read, set, increment, reset and NBT save/load.
 */
package net.dalvanix.summonerex.capability;

import net.minecraft.nbt.CompoundTag;

public interface IPlayerLife {
    int getCrystalsUsed();

    void setCrystalsUsed(int crystals);

    void addCrystal();

    void reset();

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag nbt);
}
