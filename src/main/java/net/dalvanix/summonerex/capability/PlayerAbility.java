/*
 * Holds a crystal count that can be saved to NBT and loaded from it under the key "crystals", and
 * copied from another instance.
 */
package net.dalvanix.summonerex.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public final class PlayerAbility implements INBTSerializable<CompoundTag> {

    private int crystals = 0;

    public void addAbility() {
        crystals++;
    }

    /**
     * Only this path stops at 15: at 15 it returns false and leaves the count unchanged, whereas
     * addAbility increments with no limit.
     */
    public boolean increaseCrystals() {
        if (crystals < 15) {
            crystals++;
            return true;
        }
        return false;
    }

    public int getCrystals() {
        return crystals;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("crystals", crystals);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        crystals = nbt.m_128451_("crystals");
    }

    public void copyFrom(PlayerAbility playerAbility) {
        crystals = playerAbility.crystals;
    }
}
