/*
 * Carries out a counterattack with a thrown rock against skeletons. The combat memory in the
 * companion data counts hits per attacker. When a skeleton reaches HITS_PER_ROCK and canThrow
 * allows it, m_8036_ picks the nearest one. m_8056_ turns to face it, records the throw start and
 * calls EquipmentSync.sendThrow, and m_8037_ keeps the golem planted until RELEASE_TICK, then
 * spawns one GolemRock. The goal lasts ANIMATION_TICKS from the start, and m_8041_ reports to
 * finishThrow whether a rock was released, then syncs again.
 */
package com.zaltano.golemgladiators.ai;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.entity.GolemRock;
import com.zaltano.golemgladiators.golem.GolemCombatMemory;
import com.zaltano.golemgladiators.golem.GolemCombatRules;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.ThrowAnimation;
import com.zaltano.golemgladiators.network.EquipmentSync;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.phys.Vec3;

public final class GolemRockThrowGoal extends Goal {
    private final IronGolem golem;
    private final GolemCompanionData data;
    /**
     * Chosen by m_8036_ and cleared by m_8041_.
     */
    private AbstractSkeleton target;
    /**
     * Set once the release step has run, even if the spawn failed, so each run throws at most
     * once.
     */
    private boolean released;
    /**
     * Yaw fixed when the throw starts and re-applied every tick, so the golem cannot turn during
     * the windup.
     */
    private float facing;

    public GolemRockThrowGoal(IronGolem golem, GolemCompanionData data) {
        this.golem = golem;
        this.data = data;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Target check used when choosing, each tick before release and while running: m_8036_ of
     * GolemCombatRules.canHit, not m_20145_, within 32 blocks (1024 squared) and visible.
     */
    private boolean valid(AbstractSkeleton skeleton) {
        return skeleton != null
                && GolemCombatRules.canHit(golem, data, skeleton)
                && !skeleton.m_20145_()
                && golem.m_20280_(skeleton) <= 32.0D * 32.0D
                && golem.m_21574_().m_148306_(skeleton);
    }

    @Override
    public boolean m_8036_() {
        if (!data.bonded() || !golem.m_6084_()
                || !GGConfig.ROCK_COUNTERATTACK.get()
                || !data.combat().canThrow(golem.m_9236_().m_46467_())) {
            return false;
        }
        // Nearest skeleton that has hit the golem at least four times.
        target = null;
        double best = Double.MAX_VALUE;
        for (UUID id : data.combat().attackers()) {
            if (data.combat().skeletonHits(id) < GolemCombatMemory.HITS_PER_ROCK) {
                continue;
            }
            // Attacker ids that do not resolve to a skeleton passing valid are skipped; the loop
            // leaves them in the memory.
            if (!(((ServerLevel) golem.m_9236_()).m_8791_(id) instanceof AbstractSkeleton candidate)
                    || !valid(candidate)) {
                continue;
            }
            double distance = golem.m_20280_(candidate);
            if (distance < best) {
                best = distance;
                target = candidate;
            }
        }
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // After release the target's validity no longer matters; the goal plays out the rest of
        // the ANIMATION_TICKS window.
        return golem.m_6084_()
                && GGConfig.ROCK_COUNTERATTACK.get()
                && golem.m_9236_().m_46467_() - data.combat().throwStart() < GolemCombatMemory.ANIMATION_TICKS
                && (released || valid(target));
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        released = false;
        golem.m_21573_().m_26573_();
        // Converts the atan2 of the z and x deltas from radians to degrees (57.29... is 180/π) and
        // subtracts 90 for entity yaw. A target straight along +z gives 90°, so the yaw is 0.
        facing = (float) (Mth.m_14136_(
                target.m_20189_() - golem.m_20189_(), target.m_20185_() - golem.m_20185_()) * 57.2957763671875 - 90.0);
        golem.m_146922_(facing);
        golem.f_20883_ = facing;
        golem.f_20885_ = facing;
        data.combat().setThrowStart(golem.m_9236_().m_46467_());
        EquipmentSync.sendThrow(golem);
    }

    @Override
    public void m_8037_() {
        // Plant: cancel any navigation so nothing walks mid-windup.
        golem.m_21573_().m_26573_();
        golem.m_146922_(facing);
        golem.f_20883_ = facing;
        if (target != null) {
            golem.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        // Nothing happens before RELEASE_TICK ticks have passed since the start; a target that
        // turns invalid first means no rock is thrown.
        if (released || golem.m_9236_().m_46467_() - data.combat().throwStart() < GolemCombatMemory.RELEASE_TICK
                || !valid(target)) {
            return;
        }
        GolemRock rock = new GolemRock((ServerLevel) golem.m_9236_(), golem);
        rock.m_146884_(ThrowAnimation.releasePosition(golem));
        // Aims at 55% of the target's height, measured from the rock's spawn position.
        Vec3 aim = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.55D, 0.0D).m_82546_(rock.m_20182_());
        // Flight time is estimated as horizontal distance over SPEED. Adding 0.015·t² to the
        // vertical aim offsets the drop; a 10-tick flight raises the aim by 1.5.
        double flightTicks = aim.m_165924_() / GolemRock.SPEED;
        rock.m_6686_(aim.f_82479_, aim.f_82480_ + 0.015D * flightTicks * flightTicks, aim.f_82481_,
                GolemRock.SPEED, 0.0F);
        if (golem.m_9236_().m_7967_(rock)) {
            // Only a stone actually launched consumes the ammunition.
            data.combat().consumeRock(target.m_20148_());
            golem.m_5496_(SoundEvents.f_12057_, 1.0f, 0.75f);
        }
        // Set whether or not m_7967_ succeeded, so a failed spawn is not retried every tick.
        released = true;
    }

    @Override
    public void m_8041_() {
        // Tells the memory whether the throw released a rock, then sends a second sync after the
        // one from m_8056_.
        data.combat().finishThrow(golem.m_9236_().m_46467_(), released);
        EquipmentSync.sendThrow(golem);
        target = null;
    }
}
