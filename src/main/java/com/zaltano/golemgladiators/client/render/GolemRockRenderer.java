/*
 * Renders a thrown rock entity as a spinning, scaled-down block model. Its rotation grows with the
 * entity's age plus the partial tick, so the spin is smooth between ticks, and
 * ThrowAnimation.ROCK_SCALE sets its size. The pose changes are undone before the superclass
 * render runs.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.entity.GolemRock;
import com.zaltano.golemgladiators.golem.ThrowAnimation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;

public final class GolemRockRenderer extends EntityRenderer<GolemRock> {
    private final BlockRenderDispatcher blocks;

    public GolemRockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
        this.f_114477_ = 0.18F;
    }

    @Override
    public void m_7392_(GolemRock rock, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        pose.m_85836_();
        try {
            // The angles are (age + partial) × 13 and × 21 about two different axes; at age 10
            // with partial 0.5 they come to 136.5 and 220.5.
            pose.m_252781_(Axis.f_252436_.m_252977_((rock.f_19797_ + partial) * 13.0F));
            pose.m_252781_(Axis.f_252529_.m_252977_((rock.f_19797_ + partial) * 21.0F));
            pose.m_85841_(ThrowAnimation.ROCK_SCALE, ThrowAnimation.ROCK_SCALE, ThrowAnimation.ROCK_SCALE);
            // Applied after the rotations and the scale, this centres the unit block model on the
            // origin, so it spins about its middle rather than a corner.
            pose.m_85837_(-0.5D, -0.5D, -0.5D);
            blocks.m_110912_(Blocks.f_50652_.m_49966_(), pose, buffers,
                    light, OverlayTexture.f_118083_);
        } finally {
            pose.m_85849_();
        }
        // Called after the pose is restored, so the superclass sees the caller's unmodified pose.
        super.m_7392_(rock, yaw, partial, pose, buffers, light);
    }

    @Override
    @SuppressWarnings("deprecation")
    public ResourceLocation m_5478_(GolemRock rock) {
        // Returns the same fixed location for every rock.
        return InventoryMenu.f_39692_;
    }
}
