/*
 * Diverts experience from mobs killed by a bonded, belted iron golem into that golem's belt, and
 * spills any excess back as orbs. The death listener records which golem killed each mob in each
 * level. The experience listener claims the drop by zeroing it and queuing a Claim. At the end of
 * each level tick, settle prunes old death records and pays each queued claim into the belt. Both
 * maps are keyed by ServerLevel and are cleared for a level when it unloads.
 */
package com.zaltano.golemgladiators.event;

import com.zaltano.golemgladiators.ai.PatrolTargets;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GolemBeltExperienceEvents {
    /**
     * Holds claims made during a tick; settle drains them at the end of that level's tick.
     */
    private final Map<ServerLevel, List<Claim>> pending = new HashMap<>();
    /**
     * Stores the killer and a tick stamp for each mob UUID. experience reads this map before
     * falling back to m_21225_, and settle prunes entries after two ticks.
     */
    private final Map<ServerLevel, Map<UUID, Death>> deaths = new HashMap<>();

    /**
     * Runs at LOWEST priority and records only mobs whose source entity is a golem that is both
     * bonded and belted. A later death for the same UUID overwrites the entry.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void death(LivingDeathEvent event) {
        if (event.getSource().m_7639_() instanceof IronGolem golem
                && golem.getCapability(GolemDataProvider.CAP).map(d -> d.bonded() && d.hasBelt()).orElse(false)
                && event.getEntity() instanceof Mob mob
                && mob.m_9236_() instanceof ServerLevel level) {
            deaths.computeIfAbsent(level, ignored -> new HashMap<>())
                    .put(mob.m_20148_(), new Death(event.getSource().m_7639_(), level.m_46467_()));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void experience(LivingExperienceDropEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)
                || !GGConfig.MOB_EXPERIENCE.get() || event.getDroppedExperience() <= 0) return;

        Map<UUID, Death> context = deaths.get(level);
        // The record is removed rather than read, so each death record is used at most once.
        Death death = context == null ? null : context.remove(mob.m_20148_());
        // When no record exists, the killer comes from the source held by m_21225_, or is null if
        // that is absent.
        Entity killer = death != null ? death.killer : mob.m_21225_() == null ? null : mob.m_21225_().m_7639_();
        if (!(killer instanceof IronGolem golem)) return;

        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            // Only combatants qualify, and never a mob that belongsToOwner ties to the golem's
            // owner.
            if (!data.bonded() || !data.hasBelt()
                    || !PatrolTargets.isCombatant(mob)
                    || PatrolTargets.belongsToOwner(data, mob)) return;

            int points = event.getDroppedExperience();
            // Without an attacking player, the amount is capped at MAX_MOB_EXPERIENCE. For
            // example, a 50-point drop with a cap of 20 claims 20, and the other 30 are lost
            // because the drop is zeroed below.
            if (event.getAttackingPlayer() == null) {
                points = Math.min(points, GGConfig.MAX_MOB_EXPERIENCE.get());
            }
            pending.computeIfAbsent(level, ignored -> new ArrayList<>())
                    .add(new Claim(golem, event, points, mob.m_20182_()));
            // After this the mob drops no orbs, so the claimed points reach the world only through
            // the belt or the overflow orb in settle.
            event.setDroppedExperience(0);
        });
    }

    @SubscribeEvent
    public void settle(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        Map<UUID, Death> contexts = deaths.get(level);
        if (contexts != null) {
            // A record stamped at tick 100 is removed on the tick where m_46467_ reads 102.
            contexts.values().removeIf(d -> level.m_46467_() - d.tick >= 2);
            if (contexts.isEmpty()) deaths.remove(level);
        }
        // The whole list is taken out of the map, so each claim is processed exactly once.
        List<Claim> claims = pending.remove(level);
        if (claims == null) return;
        for (Claim claim : claims) {
            // Skip claims whose drop was cancelled or changed after being claimed
            if (claim.event.isCanceled() || claim.event.getDroppedExperience() != 0) {
                continue;
            }
            int overflow = claim.points;
            // If the golem is not m_6084_, is m_213877_, or is in another level, all the points
            // fall through as an orb.
            if (claim.golem.m_6084_() && !claim.golem.m_213877_() && claim.golem.m_9236_() == level) {
                overflow = claim.golem.getCapability(GolemDataProvider.CAP).map(data -> {
                    if (!data.bonded() || !data.hasBelt()) {
                        return claim.points;
                    }
                    // collect returns the points the belt could not hold, and syncBeltItem follows
                    // every collect.
                    int remainder = data.belt().collect(claim.points);
                    data.syncBeltItem();
                    return remainder;
                }).orElse(claim.points);
            }
            if (overflow > 0) {
                // The orb spawns at the victim's position as captured when the drop was claimed,
                // not at the golem.
                ExperienceOrb.m_147082_(level, claim.position, overflow);
            }
        }
    }

    @SubscribeEvent
    public void unload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            pending.remove(level);
            deaths.remove(level);
        }
    }

    /**
     * Keeps the event itself so settle can tell whether it was later cancelled or its amount was
     * changed.
     */
    private record Claim(IronGolem golem, LivingExperienceDropEvent event, int points, Vec3 position) {}
    private record Death(Entity killer, long tick) {}
}
