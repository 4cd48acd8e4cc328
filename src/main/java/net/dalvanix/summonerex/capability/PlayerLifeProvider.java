/*
 * Exposes one PlayerLife instance as the PLAYER_LIFE capability and saves and loads that same
 * instance as NBT. createPlayerLife builds the instance on first use, and the LazyOptional,
 * serializeNBT and deserializeNBT all go through it, so they always share one object, whichever is
 * called first.
 */
package net.dalvanix.summonerex.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class PlayerLifeProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    public static Capability<IPlayerLife> PLAYER_LIFE = CapabilityManager.get(new CapabilityToken<IPlayerLife>() {
    });

    private IPlayerLife playerLife = null;
    /**
     * The LazyOptional calls createPlayerLife only when first resolved, which returns the same
     * instance that serialization may already have created.
     */
    private final LazyOptional<IPlayerLife> optional = LazyOptional.of(this::createPlayerLife);

    private IPlayerLife createPlayerLife() {
        if (this.playerLife == null) {
            this.playerLife = new PlayerLife();
        }
        return this.playerLife;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Capabilities are compared by identity with PLAYER_LIFE; any other capability, and any
        // side, gets an empty optional.
        if (cap == PLAYER_LIFE) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return createPlayerLife().serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        createPlayerLife().deserializeNBT(nbt);
    }
}
