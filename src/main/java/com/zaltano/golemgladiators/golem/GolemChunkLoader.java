/*
 * Keeps Forge chunk tickets for bonded iron golems, with one lease per golem UUID in each server
 * level. Join events, and living ticks every 20 ticks, enroll eligible golems into an
 * insertion-ordered map. Every 5 game ticks the level tick reconciles each lease: it forces the
 * square footprint around the golem's current chunk and unforces chunks that have fallen out of
 * it. A lease and all its tickets are released when the golem is destroyed or changes dimension,
 * stays missing too long, stops being a bonded golem, or falls beyond the configured limit, and
 * also when chunk loading is disabled. restore rebuilds leases from tickets handed back by Forge,
 * and unload drops a level's map without unforcing anything.
 */
package com.zaltano.golemgladiators.golem;

import com.zaltano.golemgladiators.config.GGConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Persistent server-side chunk tickets for bonded iron golems. */
public final class GolemChunkLoader {
    /**
     * chunks holds the packed chunk coordinates forced under this golem's UUID. center and radius
     * record the inputs of the last reconciliation. Because radius starts at -1, the first pass
     * mismatches for any non-negative configured radius.
     */
    private static final class Lease {
        final Set<Long> chunks = new HashSet<>();
        int missingTicks;
        long center;
        int radius = -1;
    }

    /**
     * Inner maps are always created as LinkedHashMap, so tick admits golems in enrollment order
     * and releases the newest ones once the limit is exceeded.
     */
    private final Map<ServerLevel, Map<UUID, Lease>> leases = new HashMap<>();

    /**
     * Every block ticket is dropped. An entity ticket becomes a lease only while loading is
     * enabled, the limit is not yet reached, its first chunk set is empty, and its second set
     * holds at most 25 chunks, the largest 5x5 footprint. Any other entity ticket is removed.
     */
    public void restore(ServerLevel level, ForgeChunkManager.TicketHelper helper) {
        helper.getBlockTickets().keySet().forEach(helper::removeAllTickets);
        // Leases already enrolled for this level are kept and count toward the limit checked
        // below.
        Map<UUID, Lease> restored = leases.computeIfAbsent(level, ignored -> new LinkedHashMap<>());
        helper.getEntityTickets().forEach((id, pair) -> {
            if (GGConfig.CHUNK_LOADING.get()
                && restored.size() < GGConfig.CHUNK_GOLEM_LIMIT.get()
                && pair.getFirst().isEmpty()
                && pair.getSecond().size() <= 25) {
                Lease lease = new Lease();
                lease.chunks.addAll(pair.getSecond());
                restored.put(id, lease);
            } else {
                helper.removeAllTickets(id);
            }
        });
    }

    /**
     * Only creates an empty lease. Chunks are forced later by tick. computeIfAbsent leaves an
     * existing lease untouched, so repeated calls are harmless, and a golem that arrives while the
     * level is full is simply not enrolled.
     */
    private void enroll(IronGolem golem) {
        if (!(golem.m_9236_() instanceof ServerLevel level)) return;
        if (golem.m_6084_() && GGConfig.CHUNK_LOADING.get()
            && golem.getCapability(GolemDataProvider.CAP).map(GolemCompanionData::bonded).orElse(false)) {
            Map<UUID, Lease> entries = leases.computeIfAbsent(level, ignored -> new LinkedHashMap<>());
            if (entries.size() < GGConfig.CHUNK_GOLEM_LIMIT.get()) {
                entries.computeIfAbsent(golem.m_20148_(), ignored -> new Lease());
            }
        }
    }

    @SubscribeEvent
    public void join(EntityJoinLevelEvent event) {
        // A cancelled join means the entity is not added, so no lease is created for it.
        if (!event.isCanceled() && event.getEntity() instanceof IronGolem golem) enroll(golem);
    }

    // Re-attempts enrollment every 20 ticks.
    @SubscribeEvent
    public void livingTick(LivingEvent.LivingTickEvent event) {
        // Retrying catches golems bonded after they joined, and slots freed by other releases.
        if (event.getEntity() instanceof IronGolem golem && golem.f_19797_ % 20 == 0) enroll(golem);
    }

    @SubscribeEvent
    public void leave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getEntity() instanceof IronGolem golem) {
            Entity.RemovalReason reason = golem.m_146911_();
            // Other removal reasons, such as unloading with a chunk, keep the lease; the
            // missing-entity countdown in tick then handles them.
            if (reason != null && (reason.m_146965_() || reason == Entity.RemovalReason.CHANGED_DIMENSION)) {
                release(level, golem.m_20148_());
            }
        }
    }

    @SubscribeEvent
    public void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        // Work runs on every fifth game tick, which is why the missing counter below advances by
        // 5.
        if (level.m_46467_() % 5L != 0L) return;

        Map<UUID, Lease> entries = leases.get(level);
        if (entries == null) return;
        int admitted = 0;
        // Iterates over a copy because release removes entries from this map during the loop.
        for (Map.Entry<UUID, Lease> entry : new ArrayList<>(entries.entrySet())) {
            UUID id = entry.getKey();
            Lease lease = entry.getValue();
            // admitted counts entries in map order. With a limit of 3 and 5 entries, the 4th and
            // 5th are released on this pass.
            if (!GGConfig.CHUNK_LOADING.get() || admitted++ >= GGConfig.CHUNK_GOLEM_LIMIT.get()) {
                release(level, id);
                continue;
            }
            Entity entity = level.m_8791_(id);
            if (entity == null) {
                // An absent golem reaches 200 after 40 consecutive passes. Finding the entity
                // again resets the count.
                lease.missingTicks += 5;
                // Release the lease once the golem has been missing for 200 ticks.
                if (lease.missingTicks >= 200) release(level, id);
                continue;
            }
            // The UUID may now resolve to a non-golem, a dead or removed golem, or a golem whose
            // bond is gone; any of these ends the lease.
            if (!(entity instanceof IronGolem golem) || !golem.m_6084_() || golem.m_213877_()
                || !golem.getCapability(GolemDataProvider.CAP).map(GolemCompanionData::bonded).orElse(false)) {
                release(level, id);
                continue;
            }
            lease.missingTicks = 0;
            int radius = GGConfig.CHUNK_RADIUS.get();
            long center = golem.m_146902_().m_45588_();
            // Tickets change only when the golem crosses into another chunk or the configured
            // radius changes.
            if (lease.radius == radius && lease.center == center) continue;
            Set<Long> wanted = footprint(golem.m_146902_(), radius);
            // New chunks are forced before stale ones are dropped. A chunk is recorded only when
            // forceChunk reports success.
            for (long chunk : wanted) {
                if (!lease.chunks.contains(chunk) && ForgeChunkManager.forceChunk(level, "golemgladiators", id,
                    ChunkPos.m_45592_(chunk), ChunkPos.m_45602_(chunk), true, true)) {
                    lease.chunks.add(chunk);
                }
            }
            // Copied so chunks can be removed while iterating. Chunks shared by the old and new
            // footprints are never unforced.
            for (long chunk : new HashSet<>(lease.chunks)) {
                if (!wanted.contains(chunk)) {
                    unforce(level, id, chunk);
                    lease.chunks.remove(chunk);
                }
            }
            lease.center = center;
            lease.radius = radius;
        }
        // Drops an emptied level map so the next tick returns early.
        if (entries.isEmpty()) this.leases.remove(level);
    }

    /**
     * Radius is clamped to 0..2, giving (2r+1)^2 chunks. For example, radius 1 yields 9 chunks,
     * radius 5 is treated as 2 and yields 25, and a negative radius yields only the centre chunk.
     */
    public static Set<Long> footprint(ChunkPos center, int radius) {
        int bounded = Math.max(0, Math.min(2, radius));
        Set<Long> chunks = new HashSet<>();
        for (int x = -bounded; x <= bounded; x++) {
            for (int z = -bounded; z <= bounded; z++) {
                chunks.add(ChunkPos.m_45589_(center.f_45578_ + x, center.f_45579_ + z));
            }
        }
        return chunks;
    }

    public Set<Long> activeChunks(ServerLevel level, UUID id) {
        Map<UUID, Lease> entries = leases.get(level);
        Lease lease = entries == null ? null : entries.get(id);
        // Returns an immutable snapshot, empty when the level or golem has no lease.
        return lease == null ? Set.of() : Set.copyOf(lease.chunks);
    }

    /**
     * Removing the lease first makes a second release for the same id a no-op.
     */
    private void release(ServerLevel level, UUID id) {
        Map<UUID, Lease> entries = leases.get(level);
        Lease lease = entries == null ? null : entries.remove(id);
        if (lease == null) return;
        for (long chunk : lease.chunks) unforce(level, id, chunk);
    }

    /**
     * Uses the same mod id, owner UUID and ticking flag as the forcing call, so it targets the
     * matching ticket.
     */
    private static void unforce(ServerLevel level, UUID id, long chunk) {
        ForgeChunkManager.forceChunk(level, "golemgladiators", id, ChunkPos.m_45592_(chunk),
            ChunkPos.m_45602_(chunk), false, true);
    }

    @SubscribeEvent
    public void unload(LevelEvent.Unload event) {
        // Discards only the in-memory leases; no chunk is unforced here.
        if (event.getLevel() instanceof ServerLevel level) leases.remove(level);
    }

}
