/*
 * Draws iron or diamond gauntlets on both golem arms when the golem's equipment slot 4 holds one
 * of those items. The item picks the variant, the shared bindings supply an attachment for each
 * arm, and arm renders one side inside its own pushed pose. Fresh EMF arms are used as they are,
 * while vanilla arm attachments get a sideways shift before the half-scale gauntlet is drawn.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.client.model.GolemGauntletModel;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.registry.GGItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.item.ItemStack;

/** Gauntlets bound to fresh EMF arms or, falling back, to the vanilla shoulders. */
public final class GolemEquipmentLayer<M extends EntityModel<IronGolem>> extends RenderLayer<IronGolem, M> {
    private static final RenderType MATERIAL = RenderType.m_110452_(new ResourceLocation("golemgladiators", "textures/entity/gauntlet_materials.png"));
    private final GolemGauntletModel model;
    /**
     * These bindings are separate from the belt layer's, so each layer caches its own lookup for
     * the current root.
     */
    private final GolemModelBindings bindings = new GolemModelBindings();

    public GolemEquipmentLayer(RenderLayerParent<IronGolem, M> parent, ModelPart root) { super(parent); model = new GolemGauntletModel(root); }

    /**
     * Renders one gauntlet: push, replay the arm path, shift only for vanilla arms, halve, draw,
     * then always pop. The shift is 11 model pixels outward: right gives -11/16 = -0.6875 and left
     * gives +0.6875 blocks.
     */
    private void arm(GolemModelBindings.Attachment attachment, boolean right, PoseStack pose, VertexConsumer consumer, int light, int overlay, boolean diamond) {
        pose.m_85836_();
        try {
            // The null check sits inside try so the pose pushed above is popped even when an arm
            // attachment is missing or hidden.
            if (attachment == null || !attachment.apply(pose)) return;
            if (!attachment.fresh()) pose.m_252880_((right ? -11.0F : 11.0F) / 16.0F, 0.0F, 0.0F);
            pose.m_85841_(0.5F, 0.5F, 0.5F);
            model.render(pose, consumer, light, overlay, right, diamond);
        } finally {
            pose.m_85849_();
        }
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, IronGolem golem, float limbSwing, float limbAmount, float partialTick, float bob, float yaw, float pitch) {
        if (golem.m_20145_() || !(m_117386_() instanceof IronGolemModel<?> parentModel)) return;
        GolemCompanionData data = golem.getCapability(GolemDataProvider.CAP).orElse(null);
        if (data == null) return;
        // Slot 4 decides the look: diamond gauntlets win, iron is the other accepted item, and
        // anything else, including an empty stack, draws nothing.
        ItemStack stack = data.equipment().getStackInSlot(4);
        boolean diamond = stack.m_150930_(GGItems.DIAMOND_GAUNTLETS.get());
        if (!diamond && !stack.m_150930_(GGItems.IRON_GAUNTLETS.get())) return;
        // One consumer and one overlay value serve both arms, since both gauntlets use the same
        // material and the same golem.
        VertexConsumer consumer = buffers.m_6299_(MATERIAL);
        int overlay = LivingEntityRenderer.m_115338_(golem, 0.0F);
        // This refresh must come before the arm lookups so both calls read attachments for the
        // current root.
        bindings.update(parentModel.m_142109_());
        arm(bindings.arm(true), true, pose, consumer, light, overlay, diamond);
        arm(bindings.arm(false), false, pose, consumer, light, overlay, diamond);
    }
}
