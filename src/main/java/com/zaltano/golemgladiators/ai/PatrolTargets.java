/*
 * Holds the static rules behind WANDER mode: whether a golem is patrolling, where its anchor is,
 * whether a position lies in its territory, and which entities it may attack. canTarget combines
 * mode, liveness, combatant type, ownership, player opt-in and territory checks, and
 * canSeeAndTarget adds line of sight on top.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class PatrolTargets {
    private PatrolTargets() {}

    public static boolean isPatrolling(GolemCompanionData data) {
        return data.bonded() && data.mode() == GolemCommandMode.WANDER;
    }

    /**
     * Spares the owner's side: the owner, any OwnableEntity whose m_21805_ equals the owner, and
     * other iron golems whose companion data names the same owner. Unbonded data spares nothing.
     */
    public static boolean belongsToOwner(GolemCompanionData data, Entity entity) {
        if (!data.bonded()) {
            return false;
        }
        if (data.owner().equals(entity.m_20148_())) {
            return true;
        }
        if (entity instanceof OwnableEntity ownable
                && data.owner().equals(ownable.m_21805_())) {
            return true;
        }
        return entity instanceof IronGolem golem
                && golem.getCapability(GolemDataProvider.CAP)
                .map(other -> data.owner().equals(other.owner())).orElse(false);
    }

    public static Vec3 anchor(GolemCompanionData data) {
        // Every territory and return distance in the patrol and stay goals is measured from this
        // point.
        return Vec3.m_82539_(data.anchor());
    }

    /**
     * Decides who counts as a fighter. Players always count, and canTarget applies its own player
     * rules. Villagers and non-Mob entities never count. Neutral mobs count when m_21660_ is true
     * or they have a live m_5448_(), piglins only with a live one, spiders with one or when
     * m_213856_ is below 0.5, and anything else only if it is an Enemy.
     */
    public static boolean isCombatant(LivingEntity entity) {
        if (entity instanceof Player) {
            return true;
        }
        if (!(entity instanceof Mob mob) || entity instanceof AbstractVillager) {
            return false;
        }
        boolean angered = mob.m_5448_() != null && mob.m_5448_().m_6084_();
        if (entity instanceof NeutralMob neutral) {
            return neutral.m_21660_() || angered;
        }
        if (entity instanceof Piglin) {
            return angered;
        }
        if (entity instanceof Spider) {
            return angered || entity.m_213856_() < 0.5F;
        }
        return entity instanceof Enemy;
    }

    public static boolean inTerritory(IronGolem golem, GolemCompanionData data, Vec3 position) {
        double radius = GGConfig.WANDER_RADIUS.get();
        // A different dimension counts as outside at any distance. Distances are compared squared,
        // so radius 16 accepts up to 256.
        return golem.m_9236_().m_46472_().equals(data.dimension())
                && anchor(data).m_82557_(position) <= radius * radius;
    }

    public static boolean canTarget(IronGolem golem, GolemCompanionData data, LivingEntity candidate) {
        // Rejects anything outside WANDER mode, the golem itself, dead entities, entities in other
        // levels, the m_5833_, m_20147_ or m_20145_ cases, non-combatants and the owner's side.
        if (!isPatrolling(data) || candidate == golem || !candidate.m_6084_()
                || candidate.m_9236_() != golem.m_9236_() || candidate.m_5833_()
                || candidate.m_20147_() || candidate.m_20145_()
                || !isCombatant(candidate) || belongsToOwner(data, candidate)) {
            return false;
        }
        // Players are fair game only with explicit opt-in, never in creative, and only
        // on servers with PvP enabled.
        if (candidate instanceof Player player
                && (player.m_7500_()
                || !GGConfig.PATROL_ATTACK_PLAYERS.get()
                || golem.m_20194_() == null
                || !golem.m_20194_().m_129799_())) {
            return false;
        }
        double radius = GGConfig.WANDER_RADIUS.get();
        // The golem and the candidate must both be inside the territory, and the candidate must
        // also be within radius of the golem. With radius 16, a golem 10 blocks east of the anchor
        // and a mob 10 blocks west are both inside but 20 apart, so the mob is rejected.
        return inTerritory(golem, data, golem.m_20182_())
                && inTerritory(golem, data, candidate.m_20182_())
                && golem.m_20280_(candidate) <= radius * radius;
    }

    public static boolean canSeeAndTarget(IronGolem golem, GolemCompanionData data,
                                          LivingEntity candidate) {
        // canTarget runs first, so line of sight is only tested for candidates that already
        // qualify.
        return canTarget(golem, data, candidate) && golem.m_21574_().m_148306_(candidate);
    }
}
