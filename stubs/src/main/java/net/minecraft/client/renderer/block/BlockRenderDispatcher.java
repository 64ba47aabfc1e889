// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.BlockRenderDispatcher (host replacement: unit cube).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final ModelPart.Cube BLOCK = new ModelPart.Cube(0, 0, 0, 0, 0, 16, 16, 16, false, 64, 32);

    /**
     * Draws one fixed cube whatever the state, while the game draws the state's own block model.
     */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        BLOCK.m_171332_(pose.m_85850_(), buffers.m_6299_(RenderType.solid()), light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
