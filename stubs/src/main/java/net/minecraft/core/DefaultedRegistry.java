// Stand-in for Minecraft 1.20.1's net.minecraft.core.DefaultedRegistry (host replacement).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
