// Stand-in for Forge 47's net.minecraftforge.common.world.ForgeChunkManager: forced-chunk tickets per world, dimension and owner, kept across level reloads (host replacement).
package net.minecraftforge.common.world;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class ForgeChunkManager {
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new HashMap<>();
    private static final Map<MinecraftServer, Map<ResourceLocation, Map<String, Tickets>>> SAVED = new WeakHashMap<>();

    private ForgeChunkManager() {}

    private static final class Tickets {
        final Map<BlockPos, Pair<Set<Long>, Set<Long>>> blocks = new LinkedHashMap<>();
        final Map<UUID, Pair<Set<Long>, Set<Long>>> entities = new LinkedHashMap<>();
    }

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) { CALLBACKS.put(modId, callback); }

    private static Tickets tickets(ServerLevel level, String modId) {
        return saved(level).computeIfAbsent(modId, k -> new Tickets());
    }

    private static Map<String, Tickets> saved(ServerLevel level) {
        return SAVED.computeIfAbsent(level.getServer(), k -> new HashMap<>()).computeIfAbsent(level.m_46472_().m_135782_(), k -> new HashMap<>());
    }

    /**
     * Only records the chunk position and always returns true; Forge's forceChunk also adds a
     * ticket so the level keeps the chunk loaded, and can return false, for example for a mod id
     * that is not loaded.
     */
    private static <T> boolean force(Map<T, Pair<Set<Long>, Set<Long>>> owners, T owner, int x, int z, boolean add, boolean ticking) {
        Pair<Set<Long>, Set<Long>> sets = owners.computeIfAbsent(owner, k -> Pair.of(new HashSet<>(), new HashSet<>()));
        Set<Long> chunks = ticking ? sets.getSecond() : sets.getFirst();
        if (add) chunks.add(ChunkPos.m_45589_(x, z)); else chunks.remove(ChunkPos.m_45589_(x, z));
        if (sets.getFirst().isEmpty() && sets.getSecond().isEmpty()) owners.remove(owner);
        return true;
    }

    public static boolean forceChunk(ServerLevel level, String modId, UUID owner, int x, int z, boolean add, boolean ticking) {
        return force(tickets(level, modId).entities, owner, x, z, add, ticking);
    }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int x, int z, boolean add, boolean ticking) {
        return force(tickets(level, modId).blocks, owner, x, z, add, ticking);
    }

    public static Set<Long> getForcedChunks(ServerLevel level) {
        Set<Long> forced = new HashSet<>();
        for (Tickets t : saved(level).values()) {
            for (Pair<Set<Long>, Set<Long>> p : t.blocks.values()) { forced.addAll(p.getFirst()); forced.addAll(p.getSecond()); }
            for (Pair<Set<Long>, Set<Long>> p : t.entities.values()) { forced.addAll(p.getFirst()); forced.addAll(p.getSecond()); }
        }
        return forced;
    }

    public static void validateTickets(ServerLevel level) {
        CALLBACKS.forEach((modId, callback) -> callback.validateTickets(level, new TicketHelper(tickets(level, modId))));
    }

    @FunctionalInterface
    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper ticketHelper);
    }

    public static class TicketHelper {
        private final Tickets tickets;
        private TicketHelper(Tickets tickets) { this.tickets = tickets; }
        public Map<BlockPos, Pair<Set<Long>, Set<Long>>> getBlockTickets() { return new LinkedHashMap<>(tickets.blocks); }
        public Map<UUID, Pair<Set<Long>, Set<Long>>> getEntityTickets() { return new LinkedHashMap<>(tickets.entities); }
        public void removeAllTickets(BlockPos owner) { tickets.blocks.remove(owner); }
        public void removeAllTickets(UUID owner) { tickets.entities.remove(owner); }
    }
}
