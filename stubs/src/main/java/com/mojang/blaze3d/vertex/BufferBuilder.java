// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder (host replacement: records vertices).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, nx, ny, nz;
    private int red, green, blue, alpha, overlay, light;

    public VertexConsumer vertex(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return this; }
    public VertexConsumer color(int r, int g, int b, int a) { red = r; green = g; blue = b; alpha = a; return this; }
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    public VertexConsumer overlayCoords(int u, int v) { overlay = u | v << 16; return this; }
    public VertexConsumer uv2(int u, int v) { light = u | v << 16; return this; }
    public VertexConsumer normal(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }
    /**
     * Appends the vertex to a list; the game's builder instead packs it into a byte buffer laid
     * out by the format given to begin.
     */
    public void m_5752_() { vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz)); }
}
