/*
 * Adds the companion goals to a bonded golem, first checking for each goal type so repeated calls
 * never add duplicates. Follow, stay, patrol and rock-throw go into f_21345_, and the patrol
 * target goal goes into f_21346_.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.golem.GolemCompanionData;

import net.minecraft.world.entity.animal.IronGolem;

public final class GolemGoals {
    private GolemGoals() {}

    public static void install(IronGolem golem, GolemCompanionData data) {
        // Returns with nothing added for unbonded data or when m_5776_ reports true.
        if (!data.bonded() || golem.m_9236_().m_5776_()) {
            return;
        }
        boolean hasFollow = golem.f_21345_.m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_() instanceof GolemFollowGoal);
        if (!hasFollow) {
            // Follow and stay share priority 0; their FOLLOW and STAY mode checks keep them from
            // both wanting to run.
            golem.f_21345_.m_25352_(0, new GolemFollowGoal(golem, data));
        }
        boolean hasStay = golem.f_21345_.m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_() instanceof GolemStayGoal);
        if (!hasStay) {
            golem.f_21345_.m_25352_(0, new GolemStayGoal(golem, data));
        }
        boolean hasPatrolTargetGoal = golem.f_21346_.m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_() instanceof GolemPatrolTargetGoal);
        // GolemPatrolGoal is added only alongside GolemPatrolTargetGoal and is keyed on the target
        // goal's presence, so the two arrive as a pair.
        if (!hasPatrolTargetGoal) {
            golem.f_21346_.m_25352_(0, new GolemPatrolTargetGoal(golem, data));
            golem.f_21345_.m_25352_(0, new GolemPatrolGoal(golem, data));
        }
        boolean hasRockThrow = golem.f_21345_.m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_() instanceof GolemRockThrowGoal);
        if (!hasRockThrow) {
            // Priority -1 ranks the throw ahead of every other goal.
            golem.f_21345_.m_25352_(-1, new GolemRockThrowGoal(golem, data));
        }
    }
}
