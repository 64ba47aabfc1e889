// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (host replacement).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * Buffers here are never flushed; the game's BufferSource ends the previous batch when the
     * render type changes.
     */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public BufferBuilder m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }

        public int vertexCount(RenderType type) {
            BufferBuilder buffer = buffers.get(type);
            return buffer == null ? 0 : buffer.vertices.size();
        }
    }
}
