/*
 * Turns a mob killed by an iron golem into experience orbs. reward returns early unless every one
 * of its victim, config and game-rule checks passes. It then marks the victim in its persistent
 * data so that a later call for the same mob does nothing. The Forge experience drop is capped by
 * MAX_MOB_EXPERIENCE and offered to listeners as a GolemExperienceRewardEvent before orbs spawn at
 * the victim.
 */
package com.zaltano.golemgladiators.golem;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.event.GolemExperienceRewardEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;

public final class GolemExperience {
    private static final String PROCESSED = "golemgladiators:experience_processed";

    private GolemExperience() {}

    public static void reward(IronGolem golem, Mob victim) {
        if (!(victim.m_9236_() instanceof ServerLevel level)
                || victim.m_6084_()
                || !GGConfig.MOB_EXPERIENCE.get()
                || victim.m_217046_()
                || !victim.m_6149_()
                || !level.m_46469_().m_46207_(GameRules.f_46135_)
                || victim.f_20889_ > 0
                || victim.m_6124_()
                || victim.getPersistentData().m_128471_(PROCESSED)) {
            return;
        }

        // The flag is set before the drop is computed, so a victim whose drop turns out to be zero
        // still counts as processed and is never tried again.
        victim.getPersistentData().m_128379_(PROCESSED, true);
        int base = ForgeEventFactory.getExperienceDrop(victim, null, victim.m_213860_());
        if (base <= 0) {
            return;
        }

        GolemExperienceRewardEvent reward = new GolemExperienceRewardEvent(golem, victim,
                Math.min(base, GGConfig.MAX_MOB_EXPERIENCE.get()));
        // A cancelled event spawns nothing. The cap is applied again because listeners may raise
        // the points: a base of 50 with a cap of 30 starts the event at 30, and a listener that
        // sets 100 still yields 30.
        if (!MinecraftForge.EVENT_BUS.post(reward) && reward.getPoints() > 0) {
            ExperienceOrb.m_147082_(level, victim.m_20182_(),
                    Math.min(reward.getPoints(), GGConfig.MAX_MOB_EXPERIENCE.get()));
        }
    }
}
