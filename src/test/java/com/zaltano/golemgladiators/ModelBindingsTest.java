/*
 * Builds small baked models whose part trees differ only in the name of one nested part, passes
 * them to GolemModelBindings.update and checks which parts it binds. The first test covers the
 * search and its all-or-nothing fallback to the plain parts. The second checks the pose that apply
 * builds along a bound path.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaltano.golemgladiators.client.render.GolemModelBindings;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J24: GolemModelBindings' search, fallback and apply rules on small baked models. */
class ModelBindingsTest {
    /**
     * The builder gets one m_171481_ call per listed value, with that value as its second
     * argument; with no values it gets none, as torso, hips and shoulders do.
     */
    static CubeListBuilder cubes(float... tops) {
        CubeListBuilder builder = CubeListBuilder.m_171558_();
        for (float y : tops) builder.m_171481_(-1, y, -1, 2, 2, 2);
        return builder;
    }

    static ModelPart model(String waist) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        for (String name : new String[] {"body", "right_arm", "left_arm"}) root.m_171599_(name, cubes(0), PartPose.f_171404_);
        // The named part sits at the end of torso and hips, with offsets (0,2,0), (1,0,0) and
        // (0,0,3) that sum to the (1,2,3) the apply test expects.
        root.m_171599_("torso", cubes(), PartPose.offset(0, 2, 0)).m_171599_("hips", cubes(), PartPose.offset(1, 0, 0))
                .m_171599_(waist, cubes(-5, -12), PartPose.offset(0, 0, 3));
        // Besides the plain right_arm, left_arm and body, these parts make up the extra set:
        // EMF_right_arm2 at the root, and a left_arm2 both under shoulders and directly under the
        // root.
        root.m_171599_("EMF_right_arm2", cubes(0), PartPose.f_171404_);
        root.m_171599_("shoulders", cubes(), PartPose.f_171404_).m_171599_("left_arm2", cubes(0), PartPose.f_171404_);
        root.m_171599_("left_arm2", cubes(0), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    @Test
    void freshSetIsFoundDepthFirstOrEverythingFallsBackToVanilla() {
        GolemModelBindings bindings = new GolemModelBindings();
        ModelPart fresh = model("waist");
        bindings.update(fresh);
        assertTrue(bindings.fresh());
        assertEquals(List.of(fresh, fresh.m_171324_("EMF_right_arm2")), bindings.arm(true).path());
        ModelPart shoulders = fresh.m_171324_("shoulders");
        // The left arm bound is the left_arm2 nested under shoulders, not the one directly under
        // the root.
        assertEquals(List.of(fresh, shoulders, shoulders.m_171324_("left_arm2")), bindings.arm(false).path());
        assertEquals(-22.0F, bindings.beltOffsetY());

        // Renaming only the waist part to belly leaves both extra arms in the tree. Yet every
        // binding reverts to the plain right_arm, left_arm and body parts, and beltOffsetY reverts
        // to 0, so the extra set is used whole or not at all.
        ModelPart partial = model("belly");
        bindings.update(partial);
        assertFalse(bindings.fresh() || bindings.waist().fresh());
        assertEquals(List.of(partial, partial.m_171324_("right_arm")), bindings.arm(true).path());
        assertEquals(List.of(partial, partial.m_171324_("left_arm")), bindings.arm(false).path());
        assertEquals(List.of(partial, partial.m_171324_("body")), bindings.waist().path());
        assertEquals(0.0F, bindings.beltOffsetY());

        // A model with no parts binds nothing: waist and arm give null rather than a fallback.
        bindings.update(LayerDefinition.m_171565_(new MeshDefinition(), 64, 64).m_171564_());
        assertNull(bindings.waist());
        assertNull(bindings.arm(true));
    }

    @Test
    void applyWalksThePathAndStopsAtAHiddenPart() {
        ModelPart root = model("waist");
        GolemModelBindings bindings = new GolemModelBindings();
        bindings.update(root);
        PoseStack pose = new PoseStack();
        // apply returns true and leaves the stack translated by the path's summed offsets,
        // (1,2,3), divided by 16.
        assertTrue(bindings.waist().apply(pose));
        assertEquals(new Vector3f(1, 2, 3).div(16), pose.m_85850_().m_252922_().getTranslation(new Vector3f()));
        // Clearing this field on hips, a part inside the bound path, makes apply return false;
        // this is the hidden part of the test name.
        root.m_171324_("torso").m_171324_("hips").f_104207_ = false;
        assertFalse(bindings.waist().apply(new PoseStack()));
    }
}
