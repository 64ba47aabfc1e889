// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.IronGolemModel (host replacement: plain boxes).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T> {
    private final ModelPart root, head, rightArm, leftArm, rightLeg, leftLeg;

    public IronGolemModel(ModelPart root) {
        this.root = root;
        head = root.m_171324_("head");
        rightArm = root.m_171324_("right_arm");
        leftArm = root.m_171324_("left_arm");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition m_170698_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Box sizes, offsets and texture origins differ from Minecraft's golem, which also has a
        // nose box on the head.
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -12, -5, 8, 10, 8), PartPose.offset(0, -7, -2));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-9, -2, -6, 18, 12, 12)
                .m_171514_(0, 72).m_171481_(-5, 10, -3.5F, 10, 5, 7), PartPose.offset(0, -7, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171481_(-13, -2, -3, 4, 30, 6), PartPose.offset(0, -7, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(88, 40).m_171481_(9, -2, -3, 4, 30, 6), PartPose.offset(0, -7, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-3, -3, -3, 6, 16, 6), PartPose.offset(-4.5F, 11, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171555_(true).m_171481_(-3, -3, -3, 6, 16, 6), PartPose.offset(4.5F, 11, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public ModelPart m_142109_() { return root; }

    @Override
    public void m_6839_(T golem, float limbSwing, float limbSwingAmount, float partialTick) {
        // Cosine swing that ignores the golem's attack and flower-offer timers; Minecraft uses a
        // triangle wave here.
        float swing = (float) Math.cos(limbSwing * 0.6F) * limbSwingAmount;
        rightArm.f_104203_ = -swing;
        leftArm.f_104203_ = swing;
    }

    @Override
    public void setupAnim(T golem, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * (float) (Math.PI / 180.0);
        head.f_104203_ = headPitch * (float) (Math.PI / 180.0);
        // Also a cosine, where Minecraft's golem legs use a triangle wave.
        float swing = (float) Math.cos(limbSwing * 0.6F) * limbSwingAmount;
        rightLeg.f_104203_ = swing;
        leftLeg.f_104203_ = -swing;
    }
}
