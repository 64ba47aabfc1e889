/*
 * Decides whether a golem may hit a target. Both must be alive and the target must be in the same
 * level. The target must also pass the state checks and PatrolTargets' combatant and owner rules,
 * and players meet extra server and config gates. A patrolling golem additionally needs the patrol
 * sight check.
 */
package com.zaltano.golemgladiators.golem;

import com.zaltano.golemgladiators.ai.PatrolTargets;
import com.zaltano.golemgladiators.config.GGConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;

/** Combat eligibility rules for a bonded golem. */
public final class GolemCombatRules {
    private GolemCombatRules() {}

    public static boolean canHit(IronGolem golem, GolemCompanionData data, LivingEntity target) {
        if (!golem.m_6084_() || !data.bonded() || !target.m_6084_() || target == golem
            || target.m_9236_() != golem.m_9236_()
            || target.m_5833_() || target.m_20147_()
            || !PatrolTargets.isCombatant(target) || PatrolTargets.belongsToOwner(data, target)) return false;
        // A player is refused if m_7500_ is true, player attacks are disabled in config, the
        // server is null, or m_129799_ is false.
        if (target instanceof Player player && (player.m_7500_() || !GGConfig.PATROL_ATTACK_PLAYERS.get()
            || golem.m_20194_() == null || !golem.m_20194_().m_129799_())) {
            return false;
        }
        // Golems that are not patrolling skip the sight check.
        return !PatrolTargets.isPatrolling(data) || PatrolTargets.canSeeAndTarget(golem, data, target);
    }
}
