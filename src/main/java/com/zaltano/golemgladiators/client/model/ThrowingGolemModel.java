/*
 * Extends the vanilla golem model so that an active throw overrides the arm poses. The arms are
 * reset, the vanilla animation runs, and then the golem's capability data gives an animation age
 * from the level time and partial tick. A negative age leaves the vanilla pose as it is. Otherwise
 * ThrowAnimation.sample supplies the target angles.
 */
package com.zaltano.golemgladiators.client.model;

import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.golem.ThrowAnimation;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * Iron Golem model that poses the arms from the golem's synced throw start tick.
 */
public final class ThrowingGolemModel extends IronGolemModel<IronGolem> {
	private final ModelPart throwingArm;
	private final ModelPart bracingArm;

	public ThrowingGolemModel(final ModelPart root) {
		super(root);
		this.throwingArm = root.m_171324_("right_arm");
		this.bracingArm = root.m_171324_("left_arm");
	}

	@Override
	public void m_6839_(final IronGolem golem, final float limbSwing,
			final float limbSwingAmount, final float partialTick) {
		// Both arms are reset before the vanilla animation so that no angle set on a previous
		// frame carries over.
		this.throwingArm.m_233569_();
		this.bracingArm.m_233569_();
		super.m_6839_(golem, limbSwing, limbSwingAmount, partialTick);
		golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
			final float age = data.combat()
					.animationAge(golem.m_9236_().m_46467_(), partialTick);
			if (age < 0.0F) {
				return;
			}
			final ThrowAnimation.Pose pose = ThrowAnimation.sample(age);
			// X rotations are blended from the vanilla angle toward the pose by its weight (0
			// keeps vanilla, 1 uses the pose fully), while Z rotations are set outright.
			this.throwingArm.f_104203_ = Mth.m_14179_(pose.weight(),
					this.throwingArm.f_104203_, pose.rightX());
			this.throwingArm.f_104205_ = pose.rightZ();
			this.bracingArm.f_104203_ = Mth.m_14179_(pose.weight(),
					this.bracingArm.f_104203_, pose.leftX());
			this.bracingArm.f_104205_ = pose.leftZ();
		});
	}
}
