/*
 * Draws tinted pupils on an iron golem, choosing one of two paths each frame. When the golem
 * bindings report an imported mesh, the layer caches the attachments named r_pupil and l_pupil for
 * each model root and redraws their cubes with a white material tinted by RED, GREEN and BLUE.
 * Otherwise it draws two flat quads onto the head of the stock model, sampling a small window of
 * the vanilla golem texture. reloadSolid must have registered the white material before the
 * imported path draws, since FRESH_EYES holds only its location.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.client.model.ThrowingGolemModel;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Adds the original procedural eyes and, when imported meshes are available, tracks their pupil pieces. */
public final class GolemPurpleEyesLayer
        extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
    /**
     * Declared before FRESH_EYES because static fields initialise in textual order and FRESH_EYES
     * reads this location.
     */
    private static final ResourceLocation SOLID = new ResourceLocation("golemgladiators",
            "dynamic/pupil_material");

    /** Reloads the white material used by imported pupils. */
    public static void reloadSolid() {
        // A 2×2 image filled with opaque white, so the vertex colour passed at draw time alone
        // sets the pupil colour.
        NativeImage pixels = new NativeImage(2, 2, true);
        pixels.m_84997_(0, 0, 2, 2, 0xFFFFFFFF);
        TextureManager textures = Minecraft.m_91087_().m_91097_();
        // The existing entry for SOLID is dropped first, so a repeat call replaces the material
        // under the same location.
        textures.m_118513_(SOLID);
        textures.m_118495_(SOLID, new DynamicTexture(pixels));
    }

    /**
     * Built once from the location; reloadSolid can swap the texture behind SOLID without
     * rebuilding this type.
     */
    private static final RenderType FRESH_EYES = RenderType.m_110458_(SOLID);
    private final GolemModelBindings bindings = new GolemModelBindings();
    /**
     * Model root the pupils list was built for; it is compared by identity, so the name lookup
     * reruns only when a different root instance appears.
     */
    private ModelPart freshRoot;
    /**
     * Immutable and empty until the first imported-mesh frame, and it leaves out any pupil name
     * the bindings do not resolve.
     */
    private List<GolemModelBindings.Attachment> pupils = List.of();

    private static final ResourceLocation BASE = new ResourceLocation("minecraft",
            "textures/entity/iron_golem/iron_golem.png");
    private static final RenderType EYES = RenderType.m_110458_(BASE);
    /**
     * Texture window sampled by both iris quads; each quad maps it from MIN to MAX, so the whole
     * window stretches across one eye.
     */
    private static final float MIN_U = 0.09609375F;
    private static final float MAX_U = 0.09921875F;
    private static final float MIN_V = 0.06484375F;
    private static final float MAX_V = 0.06796875F;
    private static final float RED = 0.7F;
    private static final float GREEN = 0.3F;
    private static final float BLUE = 1.0F;
    /**
     * Depth at which the iris quads sit in head space; TOP_Y and BOTTOM_Y give each quad a height
     * of 1/16.
     */
    private static final float FACE_Z = -0.3453125F;
    private static final float TOP_Y = -6.0F / 16F;
    private static final float BOTTOM_Y = -5.0F / 16F;

    public GolemPurpleEyesLayer(
            RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poses, MultiBufferSource buffers, int light, IronGolem golem,
            float limbSwing, float limbAmount, float partialTick, float age, float headYaw,
                       float headPitch) {
        if (!golem.m_28876_() || golem.m_20145_()) {
            return;
        }
        IronGolemModel<IronGolem> model = m_117386_();
        // Refreshed every frame before fresh() is read, so the choice of path follows the current
        // model root.
        bindings.update(model.m_142109_());
        if (bindings.fresh()) {
            if (freshRoot != model.m_142109_()) {
                freshRoot = model.m_142109_();
                ArrayList<GolemModelBindings.Attachment> parts = new ArrayList<>();
                // Missing names are skipped: a mesh with only r_pupil yields one entry, and a mesh
                // with neither yields an empty list that draws nothing.
                for (String name : new String[]{"r_pupil", "l_pupil"}) {
                    GolemModelBindings.Attachment part = bindings.named(name);
                    if (part != null) {
                        parts.add(part);
                    }
                }
                pupils = List.copyOf(parts);
            }
            VertexConsumer vertices = buffers.m_6299_(FRESH_EYES);
            int overlay = LivingEntityRenderer.m_115338_(golem, 0.0F);
            for (GolemModelBindings.Attachment pupil : pupils) {
                poses.m_85836_();
                try {
                    // A pupil is skipped when its transform cannot be applied or its part flag is
                    // set; continue still runs the finally block, so the pose saved above is
                    // restored.
                    if (!pupil.apply(poses) || pupil.part().f_233556_) {
                        continue;
                    }
                    // Shifts the pupil a small distance along -z, so the tinted copy sits just off
                    // the faces of the part it duplicates.
                    poses.m_252880_(0.0F, 0.0F, -0.0015F);
                    for (ModelPart.Cube cube : GolemModelPartAccess.cubes(pupil.part())) {
                        cube.m_171332_(poses.m_85850_(), vertices, light, overlay, RED, GREEN, BLUE, 1.0F);
                    }
                } finally {
                    poses.m_85849_();
                }
            }
            // The imported path never falls through to the procedural quads.
            return;
        }
        // The check is an exact class match, so a subclass of either model gets no procedural
        // eyes.
        if (model.getClass() != IronGolemModel.class && model.getClass() != ThrowingGolemModel.class) {
            return;
        }
        // Skips golems whose texture differs from the vanilla one, because the UV window points
        // into that image.
        if (!BASE.equals(this.m_117347_(golem))) {
            return;
        }
        ModelPart head = this.m_117386_().m_142109_().m_171324_("head");
        if (!head.f_104207_) {
            return;
        }
        poses.m_85836_();
        try {
            // Moves into the head's space so the quads follow the head; the finally block restores
            // the pose for whatever renders next.
            head.m_104299_(poses);
            VertexConsumer vertices = buffers.m_6299_(EYES);
            int overlay = LivingEntityRenderer.m_115338_(golem, 0.0F);
            // The first quad spans x −3/16 to −2/16 and the second spans 2/16 to 3/16, so each is
            // 1/16 wide and they mirror each other about x = 0.
            iris(poses.m_85850_(), vertices, -3.0F / 16.0F, -2.0F / 16.0F, light, overlay);
            iris(poses.m_85850_(), vertices, 2.0F / 16.0F, 3.0F / 16.0F, light, overlay);
        } finally {
            poses.m_85849_();
        }
    }

    /**
     * Emits one quad as four vertices in the order top-right, top-left, bottom-left, bottom-right,
     * with u running from MAX on the right to MIN on the left.
     */
    private static void iris(PoseStack.Pose pose, VertexConsumer vertices, float left, float right,
                             int light, int overlay) {
        vertex(pose, vertices, right, TOP_Y, MAX_U, MIN_V, light, overlay);
        vertex(pose, vertices, left, TOP_Y, MIN_U, MIN_V, light, overlay);
        vertex(pose, vertices, left, BOTTOM_Y, MIN_U, MAX_V, light, overlay);
        vertex(pose, vertices, right, BOTTOM_Y, MAX_U, MAX_V, light, overlay);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer vertices, float x, float y,
                               float u, float v, int light, int overlay) {
        // Every vertex carries the same tint, overlay and light, plus a normal of (0, 0, −1).
        vertices.m_252986_(pose.m_252922_(), x, y, FACE_Z).m_85950_(RED, GREEN, BLUE, 1.0F).m_7421_(u, v)
                .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_252943_(), 0.0F, 0.0F, -1.0F)
                .m_5752_();
    }
}
