/*
 * Tints the green vine pixels of the vanilla golem skin, with a colour that brightens as visual
 * experience grows, shown only for belted golems when the config allows it. reload derives a
 * grayscale mask texture from the vanilla golem texture and sets the static available flag, which
 * render checks first. Rendering takes one of two paths: fresh EMF models draw the cubes of named
 * parts directly, while other models must match vanilla cube geometry and are drawn through a
 * private vanilla mesh posed like the live one. Both paths enlarge the parts slightly so the
 * overlay lies over the base skin.
 */
package com.zaltano.golemgladiators.client.render;

import com.zaltano.golemgladiators.client.model.ThrowingGolemModel;
import com.zaltano.golemgladiators.config.GGClientConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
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
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.animal.IronGolem;

import org.slf4j.Logger;

public final class GolemExperienceVinesLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation BASE = new ResourceLocation("minecraft", "textures/entity/iron_golem/iron_golem.png");
    private static final ResourceLocation MASK = new ResourceLocation("golemgladiators", "dynamic/experience_vines");
    private static final RenderType TYPE = RenderType.m_110458_(MASK);
    /**
     * Written only by reload and read by every render; it stays false until a mask with at least
     * one vine pixel is registered.
     */
    private static boolean available;

    private static final String[] PARTS = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    /**
     * Private vanilla mesh that serves as the geometry reference in compatible and as the copy
     * drawn on the vanilla path.
     */
    private final ModelPart root = IronGolemModel.m_170698_().m_171564_();
    /**
     * Remembers the last model checked, so the cube comparison runs once per model instance and
     * not every frame.
     */
    private IronGolemModel<IronGolem> checkedModel;
    private boolean compatibleModel;
    private final GolemModelBindings bindings = new GolemModelBindings();
    /**
     * The root the fresh part list was built for; a different root object triggers a rebuild.
     */
    private ModelPart freshRoot;
    private List<GolemModelBindings.Attachment> freshParts = List.of();

    public GolemExperienceVinesLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) { super(parent); }

    /**
     * The texture registered under MASK is released and available cleared first, so a failed
     * reload leaves the overlay off instead of showing an old mask.
     */
    public static void reload(ResourceManager resources) {
        GolemPurpleEyesLayer.reloadSolid();
        available = false;
        TextureManager manager = Minecraft.m_91087_().m_91097_();
        manager.m_118513_(MASK);
        try (InputStream stream = resources.m_215593_(BASE).m_215507_(); NativeImage source = NativeImage.m_85058_(stream)) {
            // Only square textures with a side from 128 to 2048 that is a multiple of 128 pass:
            // 256x256 is accepted, 192x192 and 128x256 are rejected.
            if (source.m_84982_() < 128 || source.m_85084_() < 128 || source.m_84982_() != source.m_85084_()
                    || source.m_84982_() > 2048 || source.m_84982_() % 128 != 0) return;
            NativeImage mask = new NativeImage(source.m_84982_(), source.m_85084_(), true);
            int written = 0;
            for (int y = 0; y < source.m_85084_(); y++)
                for (int x = 0; x < source.m_84982_(); x++) {
                    int pixel = source.m_84985_(x, y);
                    // Red is read from the low byte and alpha from the high byte of the packed
                    // pixel.
                    int r = pixel & 255, g = (pixel >>> 8) & 255, b = (pixel >>> 16) & 255, a = (pixel >>> 24) & 255;
                    // A vine pixel is mostly opaque, has green of at least 35, and has green more
                    // than 8% above red and 20% above blue. For r=50, g=80, b=40: 80 > 54 and 80 >
                    // 48, so it is kept.
                    if (a < 128 || g < 35 || g <= r * 1.08F || g <= b * 1.2F) {
                        mask.m_84988_(x, y, 0);
                        continue;
                    }
                    // The brightness follows green: g=80 gives 120 + 40 = 160, and the cap of 255
                    // is reached once g is 270 or more, which a byte never is.
                    int value = Math.min(255, 120 + g / 2);
                    // The gray value fills all three colour channels with the source alpha, so
                    // channel order does not affect the result.
                    mask.m_84988_(x, y, (a << 24) | (value << 16) | (value << 8) | value);
                    written++;
                }
            // With no vine pixels the mask is closed and the overlay stays disabled.
            if (written == 0) {
                mask.close();
                return;
            }
            manager.m_118495_(MASK, new DynamicTexture(mask));
            available = true;
        } catch (Exception exception) {
            LOGGER.warn("XP vine overlay disabled: incompatible or unavailable golem texture", exception);
        }
    }

    /**
     * Clamps visualXp/640 to the range 0 to 1: 320 gives 0.5, 1000 gives 1, and negative values
     * give 0.
     */
    public static float fraction(int visualXp) {
        return Math.max(0.0F, Math.min(1.0F, visualXp / 640.0F));
    }

    /**
     * Accepts only the exact vanilla or ThrowingGolemModel class, with every listed part present
     * and each part's cubes matching the reference mesh, in visit order, on six float fields. The
     * result is cached per model instance.
     */
    private boolean compatible(IronGolemModel<IronGolem> model) {
        if (model == checkedModel) return compatibleModel;
        checkedModel = model;
        // The flag is cleared before checking so that every early return caches a rejection.
        compatibleModel = false;
        if (model.getClass() != IronGolemModel.class && model.getClass() != ThrowingGolemModel.class) return false;
        for (String name : PARTS) {
            if (!model.m_142109_().m_233562_(name)) return false;
            ArrayList<ModelPart.Cube> actual = new ArrayList<>(), expected = new ArrayList<>();
            model.m_142109_().m_171324_(name).m_171309_(new PoseStack(), (pose, path, id, cube) -> actual.add(cube));
            root.m_171324_(name).m_171309_(new PoseStack(), (pose, path, id, cube) -> expected.add(cube));
            if (actual.size() != expected.size()) return false;
            for (int i = 0; i < actual.size(); i++) {
                ModelPart.Cube a = actual.get(i), b = expected.get(i);
                if (a.f_104335_ != b.f_104335_ || a.f_104336_ != b.f_104336_ || a.f_104337_ != b.f_104337_
                        || a.f_104338_ != b.f_104338_ || a.f_104339_ != b.f_104339_ || a.f_104340_ != b.f_104340_)
                    return false;
            }
        }
        compatibleModel = true;
        return true;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, IronGolem golem, float limbSwing,
                        float limbAmount, float partialTick, float ageInTicks, float headYaw, float headPitch) {
        // The mask comes from BASE, so the overlay is skipped whenever the renderer uses another
        // texture whose pixel layout could differ.
        if (!available || !GGClientConfig.XP_VINES.get() || golem.m_20145_() || !BASE.equals(m_117347_(golem))) return;
        IronGolemModel<IronGolem> model = m_117386_();
        bindings.update(model.m_142109_());
        boolean fresh = bindings.fresh();
        // Fresh models skip the geometry check because they are drawn from their own cubes.
        if (!fresh && !compatible(model)) return;
        GolemCompanionData data = golem.getCapability(GolemDataProvider.CAP).orElse(null);
        if (data == null || !data.hasBelt()) return;

        float progress = fraction(data.visualExperience());
        // The gradient has two halves, each with its own local 0 to 1 value. Progress 0.25 gives
        // local 0.5 and red 0.022 + 0.128 * 0.5 = 0.086; progress 0.75 gives green 0.38 + 0.4 *
        // 0.5 = 0.58. At exactly 0.5 both halves give 0.15, 0.38, 0.24, so the colour is
        // continuous.
        float local = progress <= 0.5F ? progress * 2.0F : (progress - 0.5F) * 2.0F;
        float red = progress <= 0.5F ? lerp(0.022F, 0.15F, local) : lerp(0.15F, 0.46F, local);
        float green = progress <= 0.5F ? lerp(0.026F, 0.38F, local) : lerp(0.38F, 0.78F, local);
        float blue = progress <= 0.5F ? lerp(0.024F, 0.24F, local) : lerp(0.24F, 0.49F, local);
        VertexConsumer consumer = buffers.m_6299_(TYPE);
        int overlay = LivingEntityRenderer.m_115338_(golem, 0.0F);

        if (fresh) {
            // The named-part list is rebuilt only for a new root object, and names the tree lacks
            // are left out.
            if (freshRoot != model.m_142109_()) {
                freshRoot = model.m_142109_();
                String[] names = {"body2", "waist", "right_arm2", "left_arm2", "right_leg2", "left_leg2"};
                ArrayList<GolemModelBindings.Attachment> parts = new ArrayList<>();
                for (String name : names) {
                    GolemModelBindings.Attachment attachment = bindings.named(name);
                    if (attachment != null) parts.add(attachment);
                }
                freshParts = List.copyOf(parts);
            }
            for (GolemModelBindings.Attachment attachment : freshParts) {
                pose.m_85836_();
                try {
                    // Parts hidden along the path, or whose own part has the f_233556_ flag set,
                    // are skipped; continue still runs the finally pop.
                    if (!attachment.apply(pose) || attachment.part().f_233556_) continue;
                    // A 0.3% enlargement puts the overlay just outside the skin surface it tints.
                    pose.m_85841_(1.003F, 1.003F, 1.003F);
                    for (ModelPart.Cube cube : GolemModelPartAccess.cubes(attachment.part()))
                        cube.m_171332_(pose.m_85850_(), consumer, light, overlay, red, green, blue, 1.0F);
                } finally {
                    pose.m_85849_();
                }
            }
            return;
        }

        // Vanilla path: the live part's pose is copied onto the private mesh part and applied to
        // the stack. The copy's offsets and rotations are then zeroed and its scales reset to 1,
        // so the render call does not apply the same transform a second time.
        for (String name : PARTS) {
            ModelPart source = model.m_142109_().m_171324_(name);
            ModelPart copy = root.m_171324_(name);
            // Hidden or flagged parts are skipped before anything is pushed.
            if (!source.f_104207_ || source.f_233556_) continue;
            copy.m_104315_(source);
            pose.m_85836_();
            try {
                copy.m_104299_(pose);
                pose.m_85841_(1.003F, 1.003F, 1.003F);
                copy.f_104205_ = 0.0F;
                copy.f_104204_ = 0.0F;
                copy.f_104203_ = 0.0F;
                copy.f_104202_ = 0.0F;
                copy.f_104201_ = 0.0F;
                copy.f_104200_ = 0.0F;
                copy.f_233555_ = 1.0F;
                copy.f_233554_ = 1.0F;
                copy.f_233553_ = 1.0F;
                copy.m_104306_(pose, consumer, light, overlay, red, green, blue, 1.0F);
            } finally {
                pose.m_85849_();
            }
        }
    }

    private static float lerp(float min, float max, float progress) {
        return min + (max - min) * progress;
    }
}
