/*
 * Exercises GolemCombatMemory directly, without a game host: how hits are recorded and capped,
 * eviction past MAX_ATTACKERS, throw cooldowns and the animation window, and how load treats bad
 * or excess entries. JUnit builds a fresh instance per test, so each test starts with an empty
 * memory.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.golem.GolemCombatMemory;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.junit.jupiter.api.Test;

/** Rules of GolemCombatMemory that J13, J15 and J22 rest on. */
class CombatMemoryTest {
    final GolemCombatMemory memory = new GolemCombatMemory();
    final UUID a = UUID.randomUUID(), b = UUID.randomUUID();

    @Test
    void recordIgnoresBadLossesAndCapsDamageAndHits() {
        // Zero, negative, NaN and infinite losses add no entry.
        for (float bad : new float[] {0, -3, Float.NaN, Float.POSITIVE_INFINITY}) memory.record(a, bad, true, 100);
        assertEquals(0, memory.size());
        for (int i = 0; i < 10; i++) memory.record(a, 15, true, 100);
        // Ten hits of 15 would total 150, but damage is expected to stop at 100 and skeleton hits
        // at 8. Three consumeRock calls then bring the 8 to 0.
        assertEquals(100, memory.damageFrom(a));
        assertEquals(8, memory.skeletonHits(a));
        for (int i = 0; i < 3; i++) memory.consumeRock(a);
        assertEquals(0, memory.skeletonHits(a));
    }

    @Test
    void evictsTheLeastRecentlyHitPast64() {
        memory.record(a, 1, false, 100);
        memory.record(b, 1, false, 100);
        // Sixty-four distinct attackers fill the memory, and hitting a again makes b the least
        // recent. The 65th attacker therefore evicts b, while a keeps 1 + 1 = 2.
        for (int i = 0; i < 62; i++) memory.record(UUID.randomUUID(), 1, false, 100);
        memory.record(a, 1, false, 100);
        memory.record(UUID.randomUUID(), 1, false, 100);
        assertEquals(GolemCombatMemory.MAX_ATTACKERS, memory.size());
        assertEquals(0, memory.damageFrom(b));
        assertEquals(2, memory.damageFrom(a));
    }

    @Test
    void throwTimingAndAnimationWindow() {
        assertTrue(memory.canThrow(0));
        memory.setThrowStart(100);
        assertFalse(memory.canThrow(500));
        // With a start at 100, tick 110 plus partial 0.5 gives age 10.5; tick 124 and tick 99 fall
        // outside the window and give -1.
        assertEquals(10.5F, memory.animationAge(110, 0.5F));
        assertEquals(-1, memory.animationAge(124, 0));
        assertEquals(-1, memory.animationAge(99, 0.5F));
        memory.finishThrow(124, true);
        assertEquals(-1, memory.animationAge(110, 0));
        // finishThrow(124, true) blocks throws until tick 164, 40 ticks on; finishThrow(210,
        // false) below blocks only until 230, 20 ticks on.
        assertFalse(memory.canThrow(163));
        assertTrue(memory.canThrow(164));
        memory.setThrowStart(200);
        memory.finishThrow(210, false);
        assertFalse(memory.canThrow(229));
        assertTrue(memory.canThrow(230));
    }

    @Test
    void loadClampsAndDropsBadEntries() {
        memory.record(a, 6, true, 100);
        memory.setThrowStart(5);
        ListTag saved = memory.save();
        saved.add(entry(b, 1e9F, 99));
        saved.add(entry(UUID.randomUUID(), -4, 3));
        saved.add(entry(UUID.randomUUID(), Float.NaN, 3));
        CompoundTag noAttacker = new CompoundTag();
        noAttacker.m_128350_("Damage", 5);
        saved.add(noAttacker);
        GolemCombatMemory loaded = new GolemCombatMemory();
        loaded.record(UUID.randomUUID(), 1, false, 100);
        loaded.setThrowStart(7);
        loaded.load(saved);
        // load replaces the earlier entry and throw state. a keeps 6 damage and 1 hit, b's 1e9 and
        // 99 are cut to 100,000 and 8, and the negative, NaN and Attacker-less entries are
        // dropped.
        assertEquals(2, loaded.size());
        assertEquals(6, loaded.damageFrom(a));
        assertEquals(1, loaded.skeletonHits(a));
        assertEquals(100_000, loaded.damageFrom(b));
        assertEquals(8, loaded.skeletonHits(b));
        assertTrue(loaded.canThrow(0));

        ListTag many = new ListTag();
        for (int i = 0; i < 70; i++) many.add(entry(UUID.randomUUID(), 1, -2));
        loaded.load(many);
        // Seventy entries load as 64, and a negative hit count reads back as 0.
        assertEquals(64, loaded.size());
        assertEquals(0, loaded.skeletonHits(loaded.attackers().iterator().next()));
    }

    static CompoundTag entry(UUID id, float damage, int hits) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Attacker", id);
        tag.m_128350_("Damage", damage);
        tag.m_128405_("SkeletonHits", hits);
        return tag;
    }
}
