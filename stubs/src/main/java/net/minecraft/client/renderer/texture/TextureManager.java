// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager (host replacement).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void m_118495_(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    public void m_118513_(ResourceLocation path) {
        AbstractTexture old = byPath.remove(path);
        if (old != null) old.close();
    }

    /**
     * Gives null for an unknown path, where the game loads and registers a texture instead.
     */
    public AbstractTexture getTexture(ResourceLocation path) { return byPath.get(path); }
}
