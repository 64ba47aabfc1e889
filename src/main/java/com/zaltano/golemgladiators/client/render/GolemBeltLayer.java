/*
 * Draws a belt on iron golems whose companion data says they have one, placed by the waist
 * attachment that GolemModelBindings resolves from the parent model's root part. On each render
 * the bindings are refreshed, the pose is pushed, the waist path's transforms are replayed, and
 * the belt is shifted by the computed offset, halved in scale and drawn with the gauntlet material
 * texture.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.client.model.GolemBeltModel;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Belt bound to the fresh EMF waist or, falling back, to the vanilla torso. */
public final class GolemBeltLayer<M extends EntityModel<IronGolem>> extends RenderLayer<IronGolem, M> {
    private static final RenderType MATERIAL = RenderType.m_110452_(new ResourceLocation("golemgladiators", "textures/entity/gauntlet_materials.png"));
    private final GolemBeltModel model;
    /**
     * Each layer instance keeps its own bindings; update rebuilds them only when the root part
     * object changes, so most frames reuse the cached lookup.
     */
    private final GolemModelBindings bindings = new GolemModelBindings();

    public GolemBeltLayer(RenderLayerParent<IronGolem, M> parent, ModelPart root) { super(parent); model = new GolemBeltModel(root); }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, IronGolem golem, float limbSwing, float limbAmount, float partialTick, float bob, float yaw, float pitch) {
        // The pattern both rejects other parent model types and binds parentModel, whose root part
        // the bindings are built from.
        if (golem.m_20145_() || !(m_117386_() instanceof IronGolemModel<?> parentModel)) return;
        // A golem without the capability counts as having no belt through orElse(false).
        boolean hasBelt = golem.getCapability(GolemDataProvider.CAP).map(GolemCompanionData::hasBelt).orElse(false);
        if (!hasBelt) return;
        bindings.update(parentModel.m_142109_());
        GolemModelBindings.Attachment waist = bindings.waist();
        // The waist is null only when the root has neither an EMF waist nor a vanilla body child.
        if (waist == null) return;
        pose.m_85836_();
        try {
            // A hidden part on the path makes apply return false; the return still runs the
            // finally block, so the pushed pose is always popped.
            if (!waist.apply(pose)) return;
            // beltOffsetY is in model pixels, so dividing by 16 gives block units: -22 becomes
            // -1.375. It is always 0 for the vanilla body.
            pose.m_252880_(0.0F, bindings.beltOffsetY() / 16.0F, 0.0F);
            // The belt model is drawn at half size relative to the part it follows.
            pose.m_85841_(0.5F, 0.5F, 0.5F);
            model.render(pose, buffers.m_6299_(MATERIAL), light, LivingEntityRenderer.m_115338_(golem, 0.0F));
        } finally {
            pose.m_85849_();
        }
    }
}
