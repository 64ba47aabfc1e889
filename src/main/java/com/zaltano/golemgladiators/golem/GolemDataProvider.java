/*
 * Gives each golem one GolemCompanionData, reachable only through CAP, and sends NBT save and load
 * straight to that object's save and load.
 */
package com.zaltano.golemgladiators.golem;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches one GolemCompanionData to an iron golem and saves it with the golem.
 */
public final class GolemDataProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * Looked up by data type through an anonymous token; callers such as the example query
     * getCapability(CAP) with it.
     */
    public static final Capability<GolemCompanionData> CAP = CapabilityManager.get(new CapabilityToken<>() {});

    private final GolemCompanionData data = new GolemCompanionData();
    private final LazyOptional<GolemCompanionData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Answers with the shared optional only when asked for CAP, otherwise empty; side plays no
        // part.
        return CAP.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.save();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.load(tag);
    }

    /** Ends the capability's answer once the golem is gone. */
    public void invalidate() {
        optional.invalidate();
    }
}
