// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (host replacement).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1.0F, f_233554_ = 1.0F, f_233555_ = 1.0F;
    public boolean f_104207_ = true, f_233556_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) { initialPose = pose; }

    public void loadPose(PartPose pose) {
        f_104200_ = pose.x; f_104201_ = pose.y; f_104202_ = pose.z;
        f_104203_ = pose.xRot; f_104204_ = pose.yRot; f_104205_ = pose.zRot;
        f_233553_ = f_233554_ = f_233555_ = 1.0F;
    }

    public void m_233569_() { loadPose(initialPose); }

    public void m_104315_(ModelPart other) {
        f_233553_ = other.f_233553_; f_233554_ = other.f_233554_; f_233555_ = other.f_233555_;
        f_104203_ = other.f_104203_; f_104204_ = other.f_104204_; f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_; f_104201_ = other.f_104201_; f_104202_ = other.f_104202_;
    }

    public boolean m_233562_(String name) { return children.containsKey(name); }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) pose.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    public void m_104301_(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        m_104306_(pose, buffer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        if (!f_233556_) for (Cube cube : cubes) cube.m_171332_(pose.m_85850_(), buffer, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    public void m_171309_(PoseStack pose, Visitor visitor) { visit(pose, visitor, ""); }

    private void visit(PoseStack pose, Visitor visitor, String path) {
        if (cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        for (int i = 0; i < cubes.size(); i++) visitor.visit(pose.m_85850_(), path, i, cubes.get(i));
        children.forEach((name, child) -> child.visit(pose, visitor, path + "/" + name));
        pose.m_85849_();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    public static class Cube {
        public final float f_104335_, f_104336_, f_104337_, f_104338_, f_104339_, f_104340_;
        private final float[][] polygons = new float[6][];

        /**
         * Takes no grow amounts, so boxes cannot be inflated the way Minecraft's cube deformation
         * does.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, boolean mirror, float texWidth, float texHeight) {
            float x1 = x + w, y1 = y + h, z1 = z + d, u = texU, v = texV;
            f_104335_ = x; f_104336_ = y; f_104337_ = z; f_104338_ = x1; f_104339_ = y1; f_104340_ = z1;
            float[] west = {u, v + d, u + d, v + d + h}, east = {u + d + w, v + d, u + d + w + d, v + d + h};
            if (mirror) { float[] swap = west; west = east; east = swap; }
            float[][] rects = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d}, west,
                    {u + d, v + d, u + d + w, v + d + h}, east, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
            float[][] shapes = {{0, -1, 0, x1, y, z1, x, y, z1, x, y, z, x1, y, z}, {0, 1, 0, x1, y1, z, x, y1, z, x, y1, z1, x1, y1, z1},
                    {-1, 0, 0, x, y, z, x, y, z1, x, y1, z1, x, y1, z}, {0, 0, -1, x1, y, z, x, y, z, x, y1, z, x1, y1, z},
                    {1, 0, 0, x1, y, z1, x1, y, z, x1, y1, z, x1, y1, z1}, {0, 0, 1, x, y, z1, x1, y, z1, x1, y1, z1, x, y1, z1}};
            for (int i = 0; i < 6; i++) {
                float[] r = rects[i], s = shapes[i], p = polygons[i] = new float[23];
                float u0 = r[mirror ? 2 : 0] / texWidth, u1 = r[mirror ? 0 : 2] / texWidth, v0 = r[1] / texHeight, v1 = r[3] / texHeight;
                float[] uvs = {u1, v0, u0, v0, u0, v1, u1, v1};
                System.arraycopy(s, 0, p, 0, 3);
                for (int k = 0; k < 4; k++) {
                    System.arraycopy(s, 3 + k * 3, p, 3 + k * 5, 3);
                    p[6 + k * 5] = uvs[k * 2];
                    p[7 + k * 5] = uvs[k * 2 + 1];
                }
            }
        }

        public void m_171332_(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normals = pose.m_252943_();
            for (float[] p : polygons) {
                Vector3f n = normals.transform(new Vector3f(p[0], p[1], p[2]));
                for (int k = 3; k < 23; k += 5) {
                    Vector4f v = matrix.transform(new Vector4f(p[k] / 16.0F, p[k + 1] / 16.0F, p[k + 2] / 16.0F, 1.0F));
                    buffer.vertex(v.x(), v.y(), v.z(), r, g, b, a, p[k + 3], p[k + 4], overlay, light, n.x(), n.y(), n.z());
                }
            }
        }
    }
}
