/*
 * Records damage dealt to bonded iron golems and rewards them when they kill, through healing,
 * experience from GolemExperience, and loot pickup. injured logs each attacker's damage in the
 * golem's combat data. defeated flags the victim as rewarded, heals the golem by the damage taken
 * from that log or by a base amount, and queues a copy of the drop list. At the end of the level
 * tick, settleLoot moves the drops that are still present into the golem's storage.
 */
package com.zaltano.golemgladiators.event;

import com.zaltano.golemgladiators.ai.PatrolTargets;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.golem.GolemExperience;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.ItemHandlerHelper;

public final class GolemCombatEvents {
    /**
     * A flag on the victim's persistent data, so a second drops event for the same entity brings
     * no second heal or loot claim.
     */
    private static final String REWARDED = "golemgladiators:kill_rewarded";
    /**
     * Holds loot claims per level until the end of that level's tick.
     */
    private final Map<ServerLevel, List<LootClaim>> pendingLoot = new HashMap<>();

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void injured(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem) || golem.m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || event.getAmount() <= 0) return;

        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (!data.bonded() || PatrolTargets.belongsToOwner(data, attacker)) return;
            // Damage is capped at the golem's current m_21223_. For example, 30 damage against 12
            // remaining health records 12.
            float damage = Math.min(golem.m_21223_(), event.getAmount());
            data.combat().record(attacker.m_20148_(), damage, attacker instanceof AbstractSkeleton,
                    golem.m_21233_());
        });
    }

    /**
     * Because of receiveCanceled, the heal still applies when another listener cancels the drops,
     * although loot is queued only for uncancelled events.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void defeated(LivingDropsEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)
                || !(event.getSource().m_7639_() instanceof IronGolem golem) || !golem.m_6084_()) return;

        LivingEntity victim = event.getEntity();
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (!data.bonded() || PatrolTargets.belongsToOwner(data, victim)
                    || victim.getPersistentData().m_128471_(REWARDED)) return;
            victim.getPersistentData().m_128379_(REWARDED, true);

            // consumeDamage gives back what this victim dealt. For example, a mob that dealt 8
            // heals 8, while one that dealt nothing heals KILL_HEAL_BASE.
            float refund = data.combat().consumeDamage(victim.m_20148_());
            if (GGConfig.KILL_HEALING.get()) {
                float before = golem.m_21223_();
                golem.m_5634_(refund > 0f ? refund : GGConfig.KILL_HEAL_BASE.get().floatValue());
                // Particles appear only if health actually rose, so a golem already at full health
                // shows none.
                if (golem.m_21223_() > before) {
                    level.m_8767_(ParticleTypes.f_123748_, golem.m_20185_(), golem.m_20186_() + 1.5, golem.m_20189_(),
                            5, 0.45, 0.65, 0.45, 0);
                }
            }

            if (!event.isCanceled() && victim instanceof Mob && GGConfig.COLLECT_LOOT.get()
                    && !event.getDrops().isEmpty()) {
                // The drop list is copied so that later changes to the event's list leave the
                // claim as it is, and settleLoot checks each entity again.
                pendingLoot.computeIfAbsent(level, ignored -> new ArrayList<>())
                        .add(new LootClaim(golem, new ArrayList<>(event.getDrops())));
            }
        });
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void experience(LivingDropsEvent event) {
        // This listener does not read REWARDED, so it rewards every drops event for a Mob killed
        // by a bonded golem, including cancelled ones.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel)
                || !(event.getEntity() instanceof Mob victim)
                || !(event.getSource().m_7639_() instanceof IronGolem golem)) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (data.bonded() && !PatrolTargets.belongsToOwner(data, victim)) {
                GolemExperience.reward(golem, victim);
            }
        });
    }

    @SubscribeEvent
    public void settleLoot(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        List<LootClaim> claims = pendingLoot.remove(level);
        if (claims == null) return;
        for (LootClaim claim : claims) {
            IronGolem golem = claim.golem;
            // Claims from a golem that is not m_6084_, is m_213877_, or has changed level are
            // skipped, and their items stay on the ground.
            if (!golem.m_6084_() || golem.m_213877_() || golem.m_9236_() != level) continue;
            golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
                if (!data.bonded()) {
                    return;
                }
                for (ItemEntity item : claim.drops) {
                    // Only take drops that are still present in the world
                    if (!item.m_6084_() || level.m_6815_(item.m_19879_()) != item || item.m_32055_().m_41619_()) continue;
                    // A copy is inserted for real, not simulated, and the remainder is the part
                    // that did not fit.
                    ItemStack remainder = ItemHandlerHelper.insertItemStacked(data.storage(), item.m_32055_().m_41777_(), false);
                    if (remainder.m_41619_()) {
                        // The whole stack fit, so the world entity is discarded.
                        item.m_146870_();
                    } else if (remainder.m_41613_() != item.m_32055_().m_41613_()) {
                        item.m_32045_(remainder);
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public void unload(LevelEvent.Unload event) {
        // Pending loot for an unloading level is discarded, so its items are never collected.
        if (event.getLevel() instanceof ServerLevel level) pendingLoot.remove(level);
    }

    /**
     * Pairs the golem with a snapshot of the ItemEntity references taken from the drops event.
     */
    private record LootClaim(IronGolem golem, List<ItemEntity> drops) {}
}
