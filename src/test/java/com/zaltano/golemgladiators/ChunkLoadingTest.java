/*
 * Checks which chunks ForgeChunkManager holds forced for bonded golems by ticking a GameHost level
 * and comparing the forced set with footprint squares. One test follows a golem through a chunk
 * move, a per-level golem limit, an m_6469_ call and a level reopen. Another covers release after
 * unloading, the CHUNK_LOADING switch and which saved tickets survive a reopen. The last checks
 * footprint on its own.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.golem.GolemChunkLoader.footprint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCommandMode;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.junit.jupiter.api.Test;

/** J21: bonded golems force the chunks around them; footprint, release and restore rules. */
class ChunkLoadingTest {
    static Set<Long> forced(ServerLevel level) { return ForgeChunkManager.getForcedChunks(level); }

    @Test
    void bondedGolemKeepsItsChunksLoadedAcrossMovesDeathAndRestart() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(8.5, 8.5);
        host.tick(20);
        // A golem at 8.5, 8.5 sits in chunk (0, 0), so after 20 ticks its radius-1 square of 9
        // chunks is expected forced.
        assertEquals(footprint(new ChunkPos(0, 0), 1), forced(host.level));

        GameHost.data(golem).setMode(GolemCommandMode.STAY);
        GameHost.data(golem).setAnchor(host.level, new BlockPos(24, 64, 8));
        golem.setPos(24.5, 64, 8.5);
        host.tick(5);
        // Block x 24 lies in chunk x 1, so 5 ticks after the STAY move the whole square is
        // expected to be centred on (1, 0).
        assertEquals(footprint(new ChunkPos(1, 0), 1), forced(host.level));

        GGConfig.CHUNK_GOLEM_LIMIT.set(1);
        IronGolem second = host.tamedGolem(-8.5, -8.5);
        host.tick(20);
        // With CHUNK_GOLEM_LIMIT at 1 the second golem gets no chunks while the first still holds
        // its square.
        assertEquals(footprint(new ChunkPos(1, 0), 1), forced(host.level));
        golem.m_6469_(golem.m_269291_().generic(), 1000.0F);
        host.tick(5);
        assertTrue(forced(host.level).isEmpty());
        // After m_6469_ with a generic source and 1000, the first golem's chunks go within 5
        // ticks, but 20 further ticks pass before the waiting second golem takes its own square.
        host.tick(20);
        Set<Long> secondChunks = footprint(second.m_146902_(), 1);
        assertEquals(secondChunks, forced(host.level));

        host.level.close();
        ServerLevel restarted = new ServerLevel(host.server, Level.f_46428_);
        // After the level is closed and a new one is built for the same dimension, both the mod's
        // record for the second golem's UUID and Forge's forced set are expected back.
        assertEquals(secondChunks, GolemGladiators.CHUNK_LOADER.activeChunks(restarted, second.m_20148_()));
        assertEquals(secondChunks, forced(restarted));
    }

    @Test
    void leasesAreReleasedAndRestoredByTheRules() {
        GameHost host = GameHost.start();
        IronGolem unloaded = host.tamedGolem(8.5, 8.5);
        host.tick(20);
        assertEquals(9, forced(host.level).size());
        unloaded.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        // A golem removed as UNLOADED_TO_CHUNK keeps its 9 chunks through 195 ticks and loses them
        // by tick 200.
        host.tick(195);
        assertEquals(9, forced(host.level).size());
        host.tick(5);
        assertTrue(forced(host.level).isEmpty());

        host.tamedGolem(8.5, 8.5);
        host.tick(20);
        assertEquals(9, forced(host.level).size());
        // Turning CHUNK_LOADING off releases held chunks within 5 ticks.
        GGConfig.CHUNK_LOADING.set(false);
        host.tick(5);
        assertTrue(forced(host.level).isEmpty());

        GGConfig.CHUNK_LOADING.set(true);
        UUID kept = UUID.randomUUID(), oversized = UUID.randomUUID(), lazy = UUID.randomUUID();
        ForgeChunkManager.forceChunk(host.level, GolemGladiators.MOD_ID, kept, 7, 7, true, true);
        ForgeChunkManager.forceChunk(host.level, GolemGladiators.MOD_ID, lazy, 8, 8, true, false);
        ForgeChunkManager.forceChunk(host.level, GolemGladiators.MOD_ID, new BlockPos(0, 64, 0), 9, 9, true, true);
        for (int x = 0; x < 26; x++) ForgeChunkManager.forceChunk(host.level, GolemGladiators.MOD_ID, oversized, x, -5, true, true);
        host.level.close();
        ServerLevel restarted = new ServerLevel(host.server, Level.f_46428_);
        // Only the UUID-owned ticking ticket at (7, 7) survives the reopen. The non-ticking one,
        // the block-owned one and the owner with 26 chunks, one more than a radius-2 square, are
        // all expected dropped.
        assertEquals(Set.of(ChunkPos.m_45589_(7, 7)), forced(restarted));
        assertEquals(forced(restarted), GolemGladiators.CHUNK_LOADER.activeChunks(restarted, kept));
    }

    @Test
    void footprintIsAClampedSquareAroundTheChunk() {
        assertEquals(Set.of(ChunkPos.m_45589_(5, -3)), footprint(new ChunkPos(5, -3), 0));
        assertEquals(Set.of(ChunkPos.m_45589_(5, -3)), footprint(new ChunkPos(5, -3), -4));
        Set<Long> one = footprint(new ChunkPos(5, -3), 1);
        assertEquals(9, one.size());
        assertTrue(one.contains(ChunkPos.m_45589_(4, -4)) && one.contains(ChunkPos.m_45589_(6, -2)));
        Set<Long> two = footprint(new ChunkPos(5, -3), 2);
        assertEquals(25, two.size());
        assertTrue(two.contains(ChunkPos.m_45589_(3, -5)) && two.contains(ChunkPos.m_45589_(7, -1)));
        // The radius is clamped: 9 gives the same 25 chunks as 2, and 0 or a negative radius gives
        // the centre chunk alone.
        assertEquals(two, footprint(new ChunkPos(5, -3), 9));
    }
}
