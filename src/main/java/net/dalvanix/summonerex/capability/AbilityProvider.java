/*
 * Gives an entity one PlayerAbility through Forge's capability system and lets Forge save and
 * restore it as NBT. getCapability hands out that same instance for every request for CAPABILITY.
 * serializeNBT and deserializeNBT pass straight through to it, so what is read back is exactly
 * what the ability itself writes.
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

public class AbilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * Resolved by Forge from the type token and compared by identity in getCapability.
     */
    public static Capability<PlayerAbility> CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerAbility>() {
    });

    private final PlayerAbility ability = new PlayerAbility();
    /**
     * Wraps the single ability so every lookup shares it.
     */
    private final LazyOptional<PlayerAbility> optional = LazyOptional.of(() -> ability);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side argument is ignored, so the ability is offered for any side or none; any other
        // capability gets an empty optional.
        if (cap == CAPABILITY) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return ability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        ability.deserializeNBT(nbt);
    }
}
