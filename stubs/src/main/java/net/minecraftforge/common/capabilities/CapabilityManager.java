// Stand-in for Forge 47's net.minecraftforge.common.capabilities.CapabilityManager (host replacement).
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    private CapabilityManager() {}

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) { return (Capability<T>) get(token.getType()); }

    static Capability<?> get(String typeName) { return CAPABILITIES.computeIfAbsent(typeName, Capability::new); }
}
