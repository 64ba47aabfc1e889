/*
 * Builds and draws a fixed belt mesh with two parts: "base", drawn in its texture colours, and
 * "indicator", drawn with a constant RGBA tint. createLayer describes every cube in half-size
 * units through box, which first checks that the cube's UV strip fits inside one 64×64 quadrant of
 * the 128-texel atlas with a 2-texel margin, then doubles every coordinate. Any bad UV throws
 * IllegalArgumentException while the layer definition is built. The constructor's part names must
 * match the names used in createLayer.
 */
package com.zaltano.golemgladiators.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** Canonical static belt geometry in gauntlet model space. */
public final class GolemBeltModel {
	/**
	 * Atlas width and height in texels; box treats each half of it as one material quadrant.
	 */
	private static final int ATLAS_SIZE = 128;
	private static final int UV_MARGIN = 2;

	private final ModelPart base;
	private final ModelPart indicator;

	public GolemBeltModel(final ModelPart root) {
		this.base = root.m_171324_("base");
		this.indicator = root.m_171324_("indicator");
	}

	public void render(final PoseStack pose, final VertexConsumer buffer,
			final int packedLight, final int packedOverlay) {
		this.base.m_104301_(pose, buffer, packedLight, packedOverlay);
		// The indicator is tinted by the constant multipliers 0.32, 1.0, 0.06 with alpha 1.0; the
		// base uses the plain render call.
		indicator.m_104306_(pose, buffer, packedLight, packedOverlay, 0.32F, 1.0F, 0.06F, 1.0F);
	}

	private static void box(final CubeListBuilder builder, final int u, final int v,
			final float dx, final float dy, final float dz,
			final float width, final float height, final float depth) {
		// Sizes are given before doubling, so the baked UV strip is 2·(2w+2d) = 4·(w+d) wide and
		// 2·(h+d) tall. Example: u=68, width 10.7, depth 0.35 gives 68%64=4 and 4+44.2=48.2 ≤ 62;
		// v=4, height 2.7 gives 4+6.1=10.1 ≤ 62, so it passes.
		final int material = ATLAS_SIZE / 2;
		if (u % material < UV_MARGIN || v % material < UV_MARGIN
				|| u % material + 4.0F * (width + depth) > material - UV_MARGIN
				|| v % material + 2.0F * (height + depth) > material - UV_MARGIN) {
			throw new IllegalArgumentException("Belt UV exceeds gauntlet material quadrant");
		}
		// All geometry is doubled here, so the numbers in createLayer are half the baked size.
		builder.m_171514_(u, v).m_171481_(dx * 2.0F, dy * 2.0F, dz * 2.0F,
				width * 2.0F, height * 2.0F, depth * 2.0F);
	}

	public static LayerDefinition createLayer() {
		final MeshDefinition mesh = new MeshDefinition();
		final CubeListBuilder base = CubeListBuilder.m_171558_();
		// The belt body is a hollow rectangle of four walls w thick, spanning x −5.35..5.35 and z
		// −3.85..3.85.
		final float left = -5.35F;
		final float width = 10.7F;
		final float front = -3.85F;
		final float depth = 7.7F;
		final float bottom = 10.6F;
		final float height = 2.7F;
		final float w = 0.35F;

		box(base, 4, 4, left, bottom, front, width, height, w);
		// The back wall starts at front+depth−w = 3.5, so its outer face lands on z 3.85.
		box(base, 4, 4, left, bottom, front + depth - w, width, height, w);
		// The side walls start after the front wall and are depth−2w long, so they butt against
		// the front and back walls without overlapping them.
		box(base, 4, 4, left, bottom, front + w, w, height, depth - 2.0F * w);
		box(base, 4, 4, left + width - w, bottom, front + w, w, height, depth - 2.0F * w);

		// Two plate segments, at x −4.8 and 2.5. Each gets a plate just outside the front and back
		// walls, plus two thin strips on each plate at two heights.
		final float[] segmentXs = {-4.8F, 2.5F};
		for (final float segmentX : segmentXs) {
			box(base, 4, 25, segmentX, bottom - 0.25F, front - 0.3F, 2.3F, 3.1F, 0.55F);
			box(base, 4, 25, segmentX, bottom - 0.25F, 3.65F,
					2.3F, 3.1F, 0.55F);
			for (final float y : new float[] {bottom + 0.5F, bottom + 1.6F}) {
				box(base, 68, 25, segmentX + 0.35F, y, front - 0.425F, 1.6F, 0.22F, 0.2F);
				box(base, 68, 25, segmentX + 0.35F, y, 4.1F, 1.6F, 0.22F, 0.2F);
			}
		}

		// Front-centre pieces sit slightly proud of the front wall, with the second one inset
		// inside the first's outline.
		box(base, 68, 4, -1.4F, bottom - 0.4F, front - 0.37F, 2.8F, 3.4F, 0.6F);
		box(base, 4, 25, -1.08F, bottom - 0.08F, front - 0.51F, 2.16F, 2.76F, 0.2F);
		box(base, 4, 68, -5.48F, bottom + 0.5F, -1.1F, 0.22F, 1.25F, 2.2F);
		box(base, 4, 68, 5.26F, bottom + 0.5F, -1.1F, 0.22F, 1.25F, 2.2F);
		mesh.m_171576_().m_171599_("base", base, PartPose.f_171404_);

		final CubeListBuilder indicator = CubeListBuilder.m_171558_();
		// The indicator is its own part so that render can draw it with its own tint.
		box(indicator, 70, 8, -0.67F, 11.03F, -4.49F, 1.34F, 1.72F, 0.2F);
		mesh.m_171576_().m_171599_("indicator", indicator, PartPose.f_171404_);

		return LayerDefinition.m_171565_(mesh, ATLAS_SIZE, ATLAS_SIZE);
	}
}
