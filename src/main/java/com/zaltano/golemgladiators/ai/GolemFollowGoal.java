/*
 * Brings a bonded golem in FOLLOW mode back to its owner. m_8036_ resolves the owner by UUID and
 * accepts only once the golem is farther than FOLLOW_DISTANCE. m_8045_ keeps the goal running
 * until the golem is inside a smaller radius. While running, m_8037_ keeps looking at the owner
 * and every 10 ticks either teleports the golem near the owner, when beyond TELEPORT_DISTANCE, or
 * paths towards them.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class GolemFollowGoal extends Goal {
    private final IronGolem golem;
    private final GolemCompanionData data;
    /**
     * Set by m_8036_ and cleared by m_8041_; m_8045_ and m_8037_ assume it is set while the goal
     * runs.
     */
    private Player owner;
    /**
     * Countdown between path updates; reset to 0 on start so the first tick acts at once.
     */
    private int recalculate;

    public GolemFollowGoal(IronGolem golem, GolemCompanionData data) {
        this.golem = golem;
        this.data = data;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Gate shared by both checks: bonded, FOLLOW mode, no m_5448_() entity so fighting comes
     * first, plus the golem's own m_6084_, m_20159_ and m_21523_ conditions.
     */
    private boolean following() {
        return data.bonded() && data.mode() == GolemCommandMode.FOLLOW
                && golem.m_6084_() && golem.m_5448_() == null && !golem.m_20159_() && !golem.m_21523_();
    }

    @Override
    public boolean m_8036_() {
        if (!following()) {
            return false;
        }
        this.owner = golem.m_9236_().m_46003_(data.owner());
        // Second lookup by UUID through the server level, used only when the first returns nothing
        // and kept only if the result is a Player.
        if (owner == null && golem.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(data.owner()) instanceof Player loadedOwner) {
            owner = loadedOwner;
        }
        // Distances are compared squared; a FOLLOW_DISTANCE of 10 needs m_20280_ above 100.
        double start = GGConfig.FOLLOW_DISTANCE.get();
        return owner != null && owner.m_6084_() && !owner.m_5833_()
                && golem.m_20280_(owner) > start * start;
    }

    @Override
    public boolean m_8045_() {
        // The stop radius sits three blocks inside the start radius but never below 2. For
        // example, FOLLOW_DISTANCE 10 starts beyond 10 and runs until within 7, while 4 gives
        // max(2, 1) = 2. The gap keeps the goal from toggling at the boundary.
        double stop = Math.max(2.0, GGConfig.FOLLOW_DISTANCE.get() - 3.0);
        return following() && owner != null && owner.m_6084_() && !owner.m_5833_()
                && owner.m_9236_() == golem.m_9236_() && golem.m_20280_(owner) > stop * stop;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.recalculate = 0;
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        golem.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        golem.m_21563_().m_24960_(owner, 30.0F, 30.0F);
        // Pre-decrement: from 0 the first tick reaches -1 and acts, then it acts on every tenth
        // tick.
        if (--recalculate > 0) {
            return;
        }
        recalculate = 10;
        double teleport = GGConfig.TELEPORT_DISTANCE.get();
        // If all teleport attempts fail, the golem falls through to ordinary pathing on the same
        // tick.
        if (golem.m_20280_(owner) > teleport * teleport && teleportNearOwner()) {
            return;
        }
        golem.m_21573_().m_5624_(owner, 1.0D);
    }

    private boolean teleportNearOwner() {
        BlockPos center = owner.m_20183_();
        // Tries up to 16 random offsets in a 7x7 square (-3..3 on x and z) around the owner, with
        // a vertical offset of -1..1.
        for (int attempt = 0; attempt < 16; attempt++) {
            int x = golem.m_217043_().m_188503_(7) - 3;
            int z = golem.m_217043_().m_188503_(7) - 3;
            // Skips the inner 3x3 so the golem never lands on the owner; (1, -1) is rejected,
            // while (2, 0) is kept.
            if (Math.abs(x) < 2 && Math.abs(z) < 2) {
                continue;
            }
            BlockPos pos = center.m_7918_(x, golem.m_217043_().m_188503_(3) - 1, z);
            if (!golem.m_9236_().m_46805_(pos)) {
                continue;
            }
            BlockState ground = golem.m_9236_().m_8055_(pos.m_7495_());
            // Checks the block below with m_60838_ and the fluid at the spot with m_76178_;
            // failing either moves on to the next attempt.
            if (!ground.m_60838_(golem.m_9236_(), pos.m_7495_())
                    || !golem.m_9236_().m_6425_(pos).m_76178_()) {
                continue;
            }
            double teleportX = pos.m_123341_() + 0.5D;
            double teleportY = pos.m_123342_();
            double teleportZ = pos.m_123343_() + 0.5D;
            // Moves the golem's current box by the offset to the block centre, so the collision
            // checks use its real size at the new spot.
            AABB box = golem.m_20191_().m_82386_(
                    teleportX - golem.m_20185_(), teleportY - golem.m_20186_(), teleportZ - golem.m_20189_());
            // All three checks on the moved box must pass. After m_6021_ moves the golem,
            // navigation is cleared so an old path does not pull it back.
            if (golem.m_9236_().m_6857_().m_61935_(box)
                    && golem.m_9236_().m_45756_(golem, box)
                    && !golem.m_9236_().m_46855_(box)) {
                golem.m_6021_(teleportX, teleportY, teleportZ);
                golem.m_21573_().m_26573_();
                return true;
            }
        }
        return false;
    }
}
