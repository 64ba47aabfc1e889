/*
 * Computes the golem's throwing-arm pose from the animation age and derives from it where a thrown
 * rock leaves the hand. sample gives the pose for any age. releasePosition evaluates that pose at
 * RELEASE_TICK and turns the fixed hand offset into a world position.
 */
package com.zaltano.golemgladiators.golem;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;

public final class ThrowAnimation {
    public static final float ROCK_SCALE = 0.45F;
    public static final float HAND_X = -0.6875F, HAND_Y = 1.59375F, HAND_Z = -0.4875F;

    public record Pose(float rightX, float rightZ, float leftX, float leftZ, float weight) {}

    private ThrowAnimation() {}

    /**
     * Clamped smoothstep: 0.5 maps to 0.5, and 0.25 maps to 0.15625.
     */
    private static float smooth(float value) {
        float progress = Mth.m_14036_(value, 0.0F, 1.0F);
        return progress * progress * (3.0F - 2.0F * progress);
    }

    public static Pose sample(float age) {
        if (age < 0.0F || age >= GolemCombatMemory.ANIMATION_TICKS) { return new Pose(0, 0, 0, 0, 0); }

        float rise = Mth.m_14179_(smooth(age / 10.0F), 0.0F, -2.55F);
        float forward = Mth.m_14179_(smooth((age - 10.0F) / 4.0F), -2.55F, -0.65F);
        float recover = Mth.m_14179_(smooth((age - 14.0F) / 10.0F), -0.65F, 0.0F);
        // Each phase passes its smoothed progress and a pair of angles to Mth.m_14179_. Ages below
        // 10 use the pair (0, -2.55), ages below 14 use (-2.55, -0.65), and later ages use (-0.65,
        // 0).
        float rightX = age < 10.0F ? rise : age < 14.0F ? forward : recover;
        // Weight rises over the first 3 ticks and falls over the last 5. Age 1.5 gives smooth(0.5)
        // = 0.5 whenever the fade-out term is at least 0.5.
        float weight = smooth(Math.min(age / 3.0F, (GolemCombatMemory.ANIMATION_TICKS - age) / 5.0F));
        return new Pose(rightX, -0.06F * weight, -0.45F * weight, 0.04F * weight, weight);
    }

    // Rotates the hand offset by the arm pose at release, then by the golem's body yaw.
    public static Vec3 releasePosition(IronGolem golem) {
        Pose pose = sample(GolemCombatMemory.RELEASE_TICK);
        double y = HAND_Y * Math.cos(pose.rightX) - HAND_Z * Math.sin(pose.rightX);
        double z = HAND_Y * Math.sin(pose.rightX) + HAND_Z * Math.cos(pose.rightX);
        double x = HAND_X * Math.cos(pose.rightZ) - y * Math.sin(pose.rightZ);
        y = HAND_X * Math.sin(pose.rightZ) + y * Math.cos(pose.rightZ);
        double yaw = Math.toRadians(180.0F - golem.f_20883_);
        // The rotated offset is turned by yaw and added to golem.m_20182_(); the vertical part is
        // taken as 1.9385 minus the rotated y.
        return golem.m_20182_().m_82520_(
                -x * Math.cos(yaw) + z * Math.sin(yaw),
                1.9385D - y,
                x * Math.sin(yaw) + z * Math.cos(yaw));
    }
}
