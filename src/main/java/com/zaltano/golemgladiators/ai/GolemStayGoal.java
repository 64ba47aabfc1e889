/*
 * Keeps a bonded golem in STAY mode at its anchor. While it has no m_5448_() entity it walks back
 * to the anchor, re-pathing every 20 ticks. It stands still once within one block of the anchor,
 * or when it is in a different dimension from it.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;

public final class GolemStayGoal extends Goal {
    private final IronGolem golem;
    private final GolemCompanionData data;
    private int recalculate;

    public GolemStayGoal(IronGolem golem, GolemCompanionData data) {
        this.golem = golem;
        this.data = data;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // A target overrides STAY, so the golem may leave its post to fight; the goal resumes once
        // that entity is gone.
        return data.bonded() && data.mode() == GolemCommandMode.STAY && golem.m_5448_() == null;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Cancel any leftover wander path so the golem settles instead of shuffling on.
        recalculate = 0;
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Walk back to the post, re-pathing every 20 ticks.
        Vec3 post = PatrolTargets.anchor(data);
        // 1.0 is a squared distance, meaning one block.
        if (!golem.m_9236_().m_46472_().equals(data.dimension())
                || golem.m_20182_().m_82557_(post) <= 1.0D) {
            golem.m_21573_().m_26573_();
            return;
        }
        // Starting from 0, the first path is issued at once; after that, paths are issued every 20
        // ticks.
        if (--recalculate > 0) {
            return;
        }
        recalculate = 20;
        golem.m_21573_().m_26519_(post.f_82479_, post.f_82480_, post.f_82481_, 0.9D);
    }
}
