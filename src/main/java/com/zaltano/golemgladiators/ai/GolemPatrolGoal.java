/*
 * Handles movement for WANDER mode, keeping a patrolling golem within WANDER_RADIUS of its anchor.
 * Inside the territory it picks a random land spot every 60 to 99 ticks once idle. After leaving,
 * it clears its target with m_6710_(null) and walks back, re-issuing the path every 40 ticks until
 * within 2 blocks of the anchor.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.golem.GolemCompanionData;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;

public final class GolemPatrolGoal extends Goal {
    private final IronGolem golem;
    private final GolemCompanionData data;
    /**
     * Game time before which no new move is issued; 0 means the next tick.
     */
    private long nextMove;
    /**
     * Set on leaving the territory and cleared only near the anchor, so a golem that is just back
     * inside still walks all the way home.
     */
    private boolean returning;

    public GolemPatrolGoal(IronGolem golem, GolemCompanionData data) {
        this.golem = golem;
        this.data = data;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Runs while patrolling if the golem has no m_5448_() entity, or has followed one outside
        // the territory; a fight inside the circle pauses wandering.
        return PatrolTargets.isPatrolling(data)
                && (golem.m_5448_() == null
                || !PatrolTargets.inTerritory(golem, data, golem.m_20182_()));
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
        golem.m_21573_().m_26573_();
        nextMove = 0L;
        returning = false;
    }

    @Override
    public void m_8041_() {
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // In another dimension the anchor cannot be reached, so the golem just stops.
        if (!golem.m_9236_().m_46472_().equals(data.dimension())) {
            golem.m_21573_().m_26573_();
            return;
        }
        boolean outside = !PatrolTargets.inTerritory(golem, data, golem.m_20182_());
        if (outside) {
            // On the first tick outside, the wander path is dropped and the timer reset so the
            // return path is issued this tick.
            if (!returning) {
                golem.m_21573_().m_26573_();
                nextMove = 0L;
            }
            returning = true;
            golem.m_6710_(null);
        }
        // 4.0 is a squared distance, so being within 2 blocks of the anchor ends the return.
        if (returning && golem.m_20182_().m_82557_(PatrolTargets.anchor(data)) <= 4.0D) {
            returning = false;
            golem.m_21573_().m_26573_();
        }

        long now = golem.m_9236_().m_46467_();
        if (now < nextMove) {
            return;
        }
        // Returning re-paths every 40 ticks; wandering waits 60 plus a roll of 0..39, so a roll of
        // 25 gives 85 ticks.
        nextMove = now + (returning ? 40L : 60L + golem.m_217043_().m_188503_(40));
        if (returning) {
            Vec3 post = PatrolTargets.anchor(data);
            golem.m_21573_().m_26519_(post.f_82479_, post.f_82480_, post.f_82481_, 0.9D);
        } else if (golem.m_21573_().m_26571_()) {
            Vec3 next = LandRandomPos.m_148488_(golem, 8, 4);
            if (next != null && PatrolTargets.inTerritory(golem, data, next)) {
                golem.m_21573_().m_26519_(next.f_82479_, next.f_82480_, next.f_82481_, 0.65D);
            }
        }
    }
}
