// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistry (host replacement).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, DefaultedRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key, String defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    @Override
    public <T extends V> T register(ResourceLocation id, T value) {
        // Registering the same object again under the same name throws here; Forge only logs a
        // warning.
        if (byId.containsKey(id) || byValue.containsKey(value))
            throw new IllegalStateException("Duplicate registration in " + key.m_135782_() + ": " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override public ResourceLocation getKey(V value) { return byValue.getOrDefault(value, defaultKey); }
    @Override public ResourceLocation m_7981_(V value) { return getKey(value); }
    @Override public V getValue(ResourceLocation id) { return byId.containsKey(id) || defaultKey == null ? byId.get(id) : byId.get(defaultKey); }
    @Override public V get(ResourceLocation id) { return getValue(id); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Set<ResourceLocation> keySet() { return getKeys(); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceKey<Registry<V>> key() { return key; }
    @Override public ResourceLocation getDefaultKey() { return defaultKey; }
}
