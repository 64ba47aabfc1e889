// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture (host replacement).
package net.minecraft.client.renderer.texture;

/**
 * Static helpers only; the game's OverlayTexture also owns and closes a texture.
 */
public class OverlayTexture {
    public static final int f_118083_ = pack(0, 10);

    public static int u(float u) { return (int) (u * 15.0F); }
    public static int v(boolean hurt) { return hurt ? 3 : 10; }
    public static int pack(int u, int v) { return u | v << 16; }
}
