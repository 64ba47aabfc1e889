/*
 * During a throw animation, draws a fixed block in the golem's right hand from the start of the
 * animation until the release tick. The combat memory gives the animation age for the current game
 * time and partial tick. The right-arm attachment from the bindings, together with the
 * ThrowAnimation constants, places and scales the block.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.golem.GolemCombatMemory;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.golem.ThrowAnimation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.block.Blocks;

public final class GolemHeldRockLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
    private final GolemModelBindings bindings = new GolemModelBindings();

    public GolemHeldRockLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource sources, int light, IronGolem golem, float limbSwing,
                        float limbAmount, float partialTick, float ageInTicks, float headYaw, float headPitch) {
        if (golem.m_20145_()) return;
        GolemCompanionData data = golem.getCapability(GolemDataProvider.CAP).orElse(null);
        if (data == null) return;
        float age = data.combat().animationAge(golem.m_9236_().m_46467_(), partialTick);
        // Nothing is drawn for a negative age or once the age reaches RELEASE_TICK, so the block
        // shows only in the window from 0 up to, but not including, the release tick.
        if (age < 0.0F || age >= GolemCombatMemory.RELEASE_TICK) return;
        bindings.update(m_117386_().m_142109_());
        GolemModelBindings.Attachment arm = bindings.arm(true);
        if (arm == null) return;
        pose.m_85836_();
        try {
            // If a part along the arm path is hidden, nothing is drawn; the finally block still
            // pops the pose.
            if (!arm.apply(pose)) return;
            // Move the block into the hand; vanilla arms also need the shoulder offset.
            pose.m_252880_(arm.fresh() ? 0.0F : ThrowAnimation.HAND_X, ThrowAnimation.HAND_Y, ThrowAnimation.HAND_Z);
            pose.m_85841_(ThrowAnimation.ROCK_SCALE, ThrowAnimation.ROCK_SCALE, ThrowAnimation.ROCK_SCALE);
            // After scaling, this half-unit shift moves the block's unit cube so that its centre,
            // not its corner, sits on the hand point.
            pose.m_85837_(-0.5, -0.5, -0.5);
            Minecraft.m_91087_().m_91289_().m_110912_(Blocks.f_50652_.m_49966_(), pose, sources, light, OverlayTexture.f_118083_);
        } finally {
            pose.m_85849_();
        }
    }
}
