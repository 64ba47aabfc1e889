/*
 * Chooses targets for WANDER mode. Each tick it drops a current target that
 * PatrolTargets.canSeeAndTarget rejects. Every SCAN_INTERVAL ticks, if the golem has no target and
 * stands in its territory, it passes the nearest visible entity accepted by
 * PatrolTargets.canTarget within WANDER_RADIUS to m_6710_.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;

public final class GolemPatrolTargetGoal extends Goal {
    private static final int SCAN_INTERVAL = 20;
    private final IronGolem golem;
    private final GolemCompanionData data;
    private long nextScan;

    public GolemPatrolTargetGoal(IronGolem golem, GolemCompanionData data) {
        this.golem = golem;
        this.data = data;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return PatrolTargets.isPatrolling(data);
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
        golem.m_6710_(null);
        // Staggers the first scan by the entity id modulo 20 so golems started together scan on
        // different ticks; id 47 first scans 7 ticks after start. floorMod keeps the offset
        // non-negative.
        nextScan = golem.m_9236_().m_46467_() + Math.floorMod(golem.m_19879_(), SCAN_INTERVAL);
    }

    @Override
    public void m_8041_() {
        // On stop it clears targeting with m_21662_ and halts navigation, so a golem that left
        // WANDER mode does not keep chasing.
        golem.m_21662_();
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Drop a target that is no longer valid or no longer visible.
        LivingEntity current = golem.m_5448_();
        if (current != null && !PatrolTargets.canSeeAndTarget(golem, data, current)) {
            golem.m_21662_();
            golem.m_21573_().m_26573_();
        }

        long now = golem.m_9236_().m_46467_();
        // No scan runs while a target is held; nextScan advances only when a scan is due.
        if (golem.m_5448_() != null || now < nextScan) {
            return;
        }
        nextScan = now + SCAN_INTERVAL;
        // The timer has already advanced, so a golem outside its territory retries after a full
        // interval rather than every tick.
        if (!PatrolTargets.inTerritory(golem, data, golem.m_20182_())) {
            return;
        }
        double radius = GGConfig.WANDER_RADIUS.get();
        LivingEntity bestTarget = null;
        double bestDistance = Double.MAX_VALUE;
        // The box is the golem's bounding box grown by radius; canTarget then applies the circular
        // territory and range limits.
        for (LivingEntity candidate : golem.m_9236_().m_6443_(
                LivingEntity.class, golem.m_20191_().m_82400_(radius),
                entity -> PatrolTargets.canTarget(golem, data, entity))) {
            double distance = golem.m_20280_(candidate);
            // Line of sight is tested only for candidates nearer than the best so far, which skips
            // most visibility checks.
            if (distance < bestDistance && golem.m_21574_().m_148306_(candidate)) {
                bestTarget = candidate;
                bestDistance = distance;
            }
        }
        if (bestTarget != null) {
            golem.m_6710_(bestTarget);
        }
    }
}
