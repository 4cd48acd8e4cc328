/*
 * Stores the crystals-used count behind IPlayerLife and persists it under the key "crystals_used".
 * Writes through setCrystalsUsed and addCrystal keep the count within 0 to 15.
 */
package net.dalvanix.summonerex.capability;

import net.minecraft.nbt.CompoundTag;

public class PlayerLife implements IPlayerLife {
    private int crystalsUsed = 0;

    @Override
    public int getCrystalsUsed() {
        return crystalsUsed;
    }

    @Override
    public void setCrystalsUsed(int crystals) {
        // Clamps in both directions: 20 becomes 15, and -3 becomes 0.
        this.crystalsUsed = Math.max(0, Math.min(15, crystals));
    }

    @Override
    public void addCrystal() {
        if (crystalsUsed < 15) {
            crystalsUsed++;
        }
    }

    @Override
    public void reset() {
        crystalsUsed = 0;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("crystals_used", crystalsUsed);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.crystalsUsed = tag.m_128451_("crystals_used");
    }
}
