// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (host replacement).
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Here register is per instance; the game's is static.
 */
public interface Registry<T> {
    ResourceLocation m_7981_(T value);
    T get(ResourceLocation id);
    Set<ResourceLocation> keySet();
    ResourceKey<? extends Registry<T>> key();
    <V extends T> V register(ResourceLocation id, V value);
}
