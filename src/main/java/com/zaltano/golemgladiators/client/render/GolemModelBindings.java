/*
 * Resolves the parts that equipment layers attach to: the right arm, the left arm and the waist.
 * update first searches the whole part tree for the EMF-style names right_arm2, left_arm2 and
 * waist, and uses them only when all three are found. Otherwise it falls back to the root's direct
 * right_arm, left_arm and body children. It also computes a vertical belt offset for fresh waists.
 * Every attachment stores its full path from the root, so apply can replay each ancestor's
 * transform in order.
 */
package com.zaltano.golemgladiators.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Resolves and validates Vanilla/EMF primitives every time the live Golem model changes.
 */
public final class GolemModelBindings {
    /**
     * apply stops at the first hidden part and returns false, leaving the pose partly transformed,
     * so callers wrap it in a push and pop.
     */
    public record Attachment(List<ModelPart> path, boolean fresh) {
        public boolean apply(PoseStack pose) {
            for (ModelPart part : path) {
                if (!part.f_104207_) return false;
                part.m_104299_(pose);
            }
            return true;
        }

        public ModelPart part() {
            return path.get(path.size() - 1);
        }
    }
    private ModelPart root;
    private Attachment right, left, waist;
    private float beltOffset;

    /**
     * The identity check makes repeated calls with the same root free; only a new root object
     * triggers the tree search.
     */
    public void update(ModelPart next) {
        if (root == next) return;
        root = next;
        right = find(next, "right_arm2", new ArrayList<>());
        left = find(next, "left_arm2", new ArrayList<>());
        waist = find(next, "waist", new ArrayList<>());
        // Fresh parts are used only as a full set: one missing part sends all three to vanilla, so
        // arms and waist never mix sources.
        boolean freshComplete = right != null && left != null && waist != null;
        if (!freshComplete) {
            right = vanilla(next, "right_arm");
            left = vanilla(next, "left_arm");
            waist = vanilla(next, "body");
        }
        // Reset on every rebuild, so vanilla roots always get 0.
        beltOffset = 0.0F;
        if (freshComplete) {
            float top = Float.POSITIVE_INFINITY;
            for (ModelPart.Cube cube : GolemModelPartAccess.cubes(waist.part())) top = Math.min(top, cube.f_104336_);
            // The offset is the waist's top (the minimum f_104336_) minus 10, so a top of -12
            // gives -22. A waist with no cubes keeps 0.
            if (Float.isFinite(top)) beltOffset = top - 10.0F;
        }
    }

    private static Attachment vanilla(ModelPart root, String name) {
        return root.m_233562_(name) ? new Attachment(List.of(root, root.m_171324_(name)), false) : null;
    }

    /**
     * Depth-first search in the children map's iteration order. The shared ancestors list is the
     * current path, and each return removes this level's entry to keep the list balanced. A part
     * matches by map key or by the reflected id field of an EMF part, each either plain or with
     * the "EMF_" prefix. Searching stops below 33 levels.
     */
    private static Attachment find(ModelPart part, String name, ArrayList<ModelPart> ancestors) {
        if (ancestors.size() > 32) return null;
        ancestors.add(part);
        for (Map.Entry<String, ModelPart> entry : GolemModelPartAccess.children(part).entrySet()) {
            ModelPart child = entry.getValue();
            String key = entry.getKey();
            String emfId = null;
            // Reflection failures leave emfId null, so only the map key can match.
            if (child.getClass().getName().startsWith("traben.entity_model_features.")) {
                try {
                    emfId = (String) child.getClass().getField("id").get(child);
                } catch (ReflectiveOperationException ignored) {
                }
            }
            boolean matched = name.equals(emfId) || name.equals(key) || ("EMF_" + name).equals(emfId)
                    || ("EMF_" + name).equals(key);
            if (matched) {
                ArrayList<ModelPart> path = new ArrayList<>(ancestors);
                path.add(child);
                ancestors.remove(ancestors.size() - 1);
                return new Attachment(List.copyOf(path), true);
            }
            Attachment nested = find(child, name, ancestors);
            if (nested != null) {
                ancestors.remove(ancestors.size() - 1);
                return nested;
            }
        }
        ancestors.remove(ancestors.size() - 1);
        return null;
    }

    public Attachment arm(boolean right) { return right ? this.right : left; }
    public Attachment waist() { return waist; }
    /**
     * Judged from the right arm alone, which is enough because update sets all three attachments
     * from the same source.
     */
    public boolean fresh() { return right != null && right.fresh(); }
    /**
     * Searches the whole tree on every call without caching, and returns null before the first
     * update.
     */
    public Attachment named(String name) { return root == null ? null : find(root, name, new ArrayList<>()); }
    public float beltOffsetY() { return beltOffset; }
}
