// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture (host replacement).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
