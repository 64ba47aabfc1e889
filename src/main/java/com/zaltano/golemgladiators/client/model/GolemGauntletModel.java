/*
 * Builds a gauntlet mesh with a right and a left hand. Each hand has a "base" part and two accent
 * variants, "iron" (drawn in the SILVER material) and "diamond", and render draws the base of one
 * hand plus exactly one accent. All geometry is written once in right-hand units; Geometry mirrors
 * it for the left hand, checks each cube's UV against its material tile and bakes it at
 * BAKE_SCALE. The 128-texel atlas is split into four 64×64 material tiles, so cube UVs are
 * tile-local and Material adds the tile offset. Any bad UV throws IllegalArgumentException while
 * createLayer runs.
 */
package com.zaltano.golemgladiators.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Heavy fist and wrist geometry, rendered through {@link #RENDER_SCALE}.
 */
public final class GolemGauntletModel {
	public static final String LAYER = "golem_gauntlets";
	/**
	 * Equal to 1 / BAKE_SCALE, so applying it undoes the doubling done at bake time.
	 */
	public static final float RENDER_SCALE = 0.5F;

	private static final float BAKE_SCALE = 2.0F;
	private static final int ATLAS_SIZE = 128;
	private static final int MATERIAL_SIZE = ATLAS_SIZE / 2;
	private static final int UV_MARGIN = 2;

	private final Hand right;
	private final Hand left;

	public GolemGauntletModel(final ModelPart root) {
		this.right = new Hand(root.m_171324_("right"));
		this.left = new Hand(root.m_171324_("left"));
	}

	public void render(final PoseStack pose, final VertexConsumer buffer, final int packedLight,
			final int packedOverlay, final boolean rightGauntlet, final boolean diamondAccents) {
		// The hand is picked by the flag; the accents flag then picks diamond over iron, never
		// both.
		final Hand hand = rightGauntlet ? this.right : this.left;
		hand.base.m_104301_(pose, buffer, packedLight, packedOverlay);
		(diamondAccents ? hand.diamond : hand.iron).m_104301_(pose, buffer, packedLight, packedOverlay);
	}

	public static LayerDefinition createLayer() {
		final MeshDefinition mesh = new MeshDefinition();
		final PartDefinition root = mesh.m_171576_();
		// The right hand is baked as written; the left is built from the same calls with mirroring
		// on.
		createHand(root, "right", false);
		createHand(root, "left", true);
		return LayerDefinition.m_171565_(mesh, ATLAS_SIZE, ATLAS_SIZE);
	}

	private static void createHand(final PartDefinition parent, final String name, final boolean left) {
		// The named hand part holds no cubes of its own; it only groups the three child parts that
		// Hand looks up by name.
		final PartDefinition hand = parent.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.f_171404_);
		final Geometry base = new Geometry(left);
		base.box(Material.LEATHER, 5, 5, -2.1F, 16.25F, -3.1F, 4.2F, 11.5625F, 6.2F);
		base.ring(Material.METAL, 4, 4, 2.4F, 3.4F, 16.05F, 1.4F, 0.3F);
		base.ring(Material.SILVER, 4, 4, 2.55F, 3.55F, 15.9375F, 0.5F, 0.35F);
		base.box(Material.METAL, 5, 27, -2.2F, 17.3F, -3.525F, 4.4F, 3.25F, 0.6F);
		base.box(Material.METAL, 30, 25, -1.975F, 20.4F, -3.65F, 3.95F, 2.45F, 0.575F);
		base.box(Material.METAL, 5, 39, -2.5F, 17.75F, -2.3F, 0.4F, 3.7F, 4.6F);
		base.box(Material.METAL, 5, 39, 2.1F, 17.75F, -2.3F, 0.4F, 3.7F, 4.6F);
		base.box(Material.METAL, 30, 5, -1.9F, 17.5F, 3.0F, 3.8F, 4.15F, 0.375F);
		base.box(Material.SILVER, 5, 25, -1.425F, 18.2F, -3.65F, 2.85F, 1.55F, 0.3F);
		base.box(Material.SILVER, 24, 27, -1.65F, 20.9F, -3.79F, 3.3F, 0.225F, 0.325F);
		base.box(Material.SILVER, 24, 32, -1.5F, 21.8F, -3.79F, 3.0F, 0.225F, 0.325F);
		base.ring(Material.METAL, 4, 4, 2.325F, 3.4F, 22.7F, 0.6F, 0.25F);
		base.box(Material.METAL, 3, 3, -2.25F, 23.125F, -3.25F, 4.5F, 4.75F, 6.5F);
		base.box(Material.LEATHER, 5, 40, -2.3F, 23.75F, -3.375F, 4.6F, 4.25F, 0.25F);
		// Four finger columns, 1.18 apart from x −2.34, with u stepping by 12. For i=3, x=1.2 and
		// u=40; the middle cube's strip is 40+4·(1.02+1.2)=48.88 ≤ 62, so it stays in its tile.
		for (int i = 0; i < 4; ++i) {
			final float x = -2.34F + i * 1.18F;
			final int u = 4 + i * 12;
			base.box(Material.METAL, u, 45, x, 24.0F, -4.05F, 1.02F, 1.625F, 0.875F);
			base.box(Material.METAL, u, 51, x, 25.825F, -3.85F, 1.02F, 2.125F, 1.2F);
			// The cap is 0.02 wider on each side than the finger below it.
			base.box(Material.SILVER, u, 45, x - 0.02F, 27.55F, -3.925F, 1.06F, 0.45F, 0.3F);
		}
		base.box(Material.LEATHER, 28, 41, 2.0F, 23.25F, -2.6F, 1.0F, 3.25F, 2.7F);
		base.box(Material.METAL, 28, 35, 2.25F, 23.4F, -2.85F, 0.9F, 2.1F, 3.05F);
		base.box(Material.METAL, 44, 27, 2.02F, 25.65F, -3.4F, 1.03F, 1.5F, 1.8F);
		base.box(Material.SILVER, 44, 35, 3.0875F, 23.7F, -2.45F, 0.1125F, 1.35F, 2.25F);
		hand.m_171599_("base", base.cubes, PartPose.f_171404_);
		// Both accent variants come from the same cube layout, so they differ only in which
		// material tile they sample.
		hand.m_171599_("iron", accents(left, Material.SILVER), PartPose.f_171404_);
		hand.m_171599_("diamond", accents(left, Material.DIAMOND), PartPose.f_171404_);
	}

	/**
	 * Builds one accent part for the given material: a front strip, one small plate over each of
	 * the four fingers, and a side plate. The caller picks the hand side and the material.
	 */
	private static CubeListBuilder accents(final boolean left, final Material material) {
		final Geometry accents = new Geometry(left);
		accents.box(material, 5, 5, -1.2F, 18.4F, -3.7875F, 2.4F, 1.15F, 0.225F);
		for (int i = 0; i < 4; ++i) {
			// These x values are the finger x values shifted by 0.1725, so each 0.675-wide plate
			// sits centred on its 1.02-wide finger.
			accents.box(material, 5 + i * 12, 20, -2.1675F + i * 1.18F, 24.3F, -4.175F, 0.675F, 1.0F, 0.225F);
		}
		accents.box(material, 5, 32, 3.1625F, 23.9F, -2.075F, 0.1F, 0.95F, 1.1F);
		return accents.cubes;
	}

	/**
	 * Each constant is the UV origin of one 64×64 quadrant of the atlas: METAL at (0,0), SILVER at
	 * (64,0), DIAMOND at (0,64), LEATHER at (64,64).
	 */
	private enum Material {
		METAL(0, 0),
		SILVER(MATERIAL_SIZE, 0),
		DIAMOND(0, MATERIAL_SIZE),
		LEATHER(MATERIAL_SIZE, MATERIAL_SIZE);

		final int u;
		final int v;

		Material(final int u, final int v) {
			this.u = u;
			this.v = v;
		}
	}

	/**
	 * Holds the three child parts of one hand, found under the names that createHand gives them.
	 */
	private static final class Hand {
		final ModelPart base;
		final ModelPart iron;
		final ModelPart diamond;

		Hand(final ModelPart root) {
			this.base = root.m_171324_("base");
			this.iron = root.m_171324_("iron");
			this.diamond = root.m_171324_("diamond");
		}
	}

	/** Mirrors canonical geometry for the left hand and validates its baked UV footprint. */
	private static final class Geometry {
		final CubeListBuilder cubes = CubeListBuilder.m_171558_();
		final boolean left;

		Geometry(final boolean left) {
			this.left = left;
		}

		void box(final Material material, final int u, final int v,
				final float x, final float y, final float z,
				final float width, final float height, final float depth) {
			// The check uses tile-local u and v before the material offset is added, so a strip
			// that would spill past the 62-texel limit into a neighbouring material is rejected.
			if (u < UV_MARGIN || v < UV_MARGIN
					|| u + 4.0F * (width + depth) > MATERIAL_SIZE - UV_MARGIN
					|| v + 2.0F * (height + depth) > MATERIAL_SIZE - UV_MARGIN) {
				throw new IllegalArgumentException("Gauntlet UV crosses material tile: "
						+ material);
			}
			// Mirroring flips the box about x = 0. Example: x 2.1, width 0.4 covers 2.1..2.5, and
			// on the left hand becomes −2.5..−2.1. The mirror flag also flips the texture so it
			// matches.
			final float localX = left ? -(x + width) : x;
			this.cubes.m_171555_(left).m_171514_(material.u + u, material.v + v)
					.m_171481_(localX * BAKE_SCALE, y * BAKE_SCALE, z * BAKE_SCALE,
							width * BAKE_SCALE, height * BAKE_SCALE, depth * BAKE_SCALE);
		}

		/**
		 * Builds a hollow rectangular ring centred on the vertical axis from four walls, wall
		 * thick. The side walls are shortened by 2·wall to fit between the front and back walls.
		 * Example: half sizes 2.4 and 3.4 with wall 0.3 give front and back walls 4.8 wide and
		 * side walls 6.2 deep.
		 */
		void ring(final Material material, final int u, final int v,
				final float halfWidth, final float halfDepth, final float bottom,
				final float height, final float wall) {
			final float width = 2.0F * halfWidth;
			final float depth = 2.0F * halfDepth;
			box(material, u, v, -halfWidth, bottom, -halfDepth, width, height, wall);
			box(material, u, v, -halfWidth, bottom, halfDepth - wall, width, height, wall);
			box(material, u, v, -halfWidth, bottom, -halfDepth + wall,
					wall, height, depth - 2.0F * wall);
			box(material, u, v, halfWidth - wall, bottom, -halfDepth + wall,
					wall, height, depth - 2.0F * wall);
		}
	}
}
