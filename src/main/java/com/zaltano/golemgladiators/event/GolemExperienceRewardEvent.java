package com.zaltano.golemgladiators.event;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Cancelable event carrying the experience points a golem is rewarded for a killed mob.
 * Points never go below zero.
 */
@Cancelable
public final class GolemExperienceRewardEvent extends Event {
    private final IronGolem golem;
    private final Mob victim;
    private int points;

    /**
     * The initial value goes through setPoints, so it is clamped too.
     */
    public GolemExperienceRewardEvent(IronGolem golem, Mob victim, int points) {
        this.golem = golem;
        this.victim = victim;
        setPoints(points);
    }

    public IronGolem getGolem() { return golem; }
    public Mob getVictim() { return victim; }
    public int getPoints() { return points; }

    /**
     * Negative values clamp to zero: -5 is stored as 0, while 7 stays 7.
     */
    public void setPoints(int points) {
        this.points = Math.max(0, points);
    }
}
