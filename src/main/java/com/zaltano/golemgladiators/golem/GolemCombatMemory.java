/*
 * Remembers, per attacker, the damage taken from them and their skeleton hit count. Entries live
 * in a LinkedHashMap capped at 64, and each record moves an attacker to the end, so eviction
 * removes whoever went longest without hitting. It also tracks a single throw cycle: canThrow
 * gates setThrowStart, animationAge follows the throw, and finishThrow starts a cooldown. Only
 * injuries are serialized; load resets the throw timing.
 */
package com.zaltano.golemgladiators.golem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.Mth;

/** Bounded per-attacker memory that may span a server restart. */
public final class GolemCombatMemory {
    public static final int MAX_ATTACKERS = 64;
    /**
     * skeletonHits is capped at twice this value, 8.
     */
    public static final int HITS_PER_ROCK = 4;
    public static final int RELEASE_TICK = 12;
    public static final int ANIMATION_TICKS = 24;

    private static final class Injury {
        float damage;
        int skeletonHits;
    }

    private final LinkedHashMap<UUID, Injury> injuries = new LinkedHashMap<>();
    private long throwStart = -1L;
    private long nextThrow;

    public GolemCombatMemory() {}

    /**
     * Non-finite or non-positive losses are ignored. Damage is capped at maximumHealth: with a
     * maximum of 100 and 95 stored, a 10-point hit leaves 100.
     */
    public void record(UUID attacker, float healthLost, boolean skeleton, float maximumHealth) {
        if (!Float.isFinite(healthLost) || healthLost <= 0.0F) return;
        // Removing and re-putting moves the attacker to the newest position, so the eviction loop
        // drops the least recently hit attacker.
        Injury injury = injuries.remove(attacker);
        if (injury == null) injury = new Injury();
        injury.damage = Math.min(maximumHealth, injury.damage + healthLost);
        if (skeleton) injury.skeletonHits = Math.min(2 * HITS_PER_ROCK, injury.skeletonHits + 1);
        injuries.put(attacker, injury);
        // Evict the oldest attackers beyond the cap.
        while (injuries.size() > MAX_ATTACKERS) injuries.remove(injuries.keySet().iterator().next());
    }

    public float damageFrom(UUID attacker) {
        Injury injury = injuries.get(attacker);
        return injury == null ? 0.0F : injury.damage;
    }

    /**
     * Removes the whole entry, including its skeleton hits.
     */
    public float consumeDamage(UUID attacker) {
        Injury injury = injuries.remove(attacker);
        return injury == null ? 0.0F : injury.damage;
    }

    public int skeletonHits(UUID attacker) {
        Injury injury = injuries.get(attacker);
        return injury == null ? 0 : injury.skeletonHits;
    }

    public Iterable<UUID> attackers() {
        // Live key view, ordered from least to most recently hit.
        return injuries.keySet();
    }

    public int size() {
        return injuries.size();
    }

    public void consumeRock(UUID attacker) {
        Injury injury = injuries.get(attacker);
        // Subtracts one rock's worth without going below zero: 6 becomes 2, and 3 becomes 0.
        if (injury != null) injury.skeletonHits = Math.max(0, injury.skeletonHits - HITS_PER_ROCK);
    }

    public long throwStart() {
        return throwStart;
    }

    public void setThrowStart(long start) {
        throwStart = start;
    }

    public boolean canThrow(long time) {
        // A throw is possible only when none is in progress (start of -1) and the cooldown has
        // passed.
        return throwStart < 0 && time >= nextThrow;
    }

    public void finishThrow(long time, boolean released) {
        throwStart = -1;
        // A released throw sets a 40-tick cooldown; otherwise the cooldown is 20 ticks.
        nextThrow = time + (released ? 40 : 20);
    }

    public float animationAge(long time, float partialTick) {
        if (throwStart < 0) return -1.0F;
        // With a start of 100, time 110 and partial tick 0.5, the age is 10.5. Ages outside 0..24
        // report -1.
        float age = time - throwStart + partialTick;
        return age >= 0 && age < ANIMATION_TICKS ? age : -1.0F;
    }

    public ListTag save() {
        ListTag result = new ListTag();
        for (Map.Entry<UUID, Injury> entry : injuries.entrySet()) {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("Attacker", entry.getKey());
            tag.m_128350_("Damage", entry.getValue().damage);
            tag.m_128405_("SkeletonHits", entry.getValue().skeletonHits);
            result.add(tag);
        }
        return result;
    }

    /**
     * At most 64 entries are read. An entry is skipped when it lacks a UUID or its damage is not a
     * positive finite value. Damage is clamped to 100000 and hits to 0..8, and the maximumHealth
     * cap is not reapplied.
     */
    public void load(ListTag entries) {
        injuries.clear();
        throwStart = -1;
        nextThrow = 0;
        for (int i = 0; i < Math.min(entries.size(), MAX_ATTACKERS); i++) {
            CompoundTag tag = entries.m_128728_(i);
            float damage = tag.m_128457_("Damage");
            if (!tag.m_128403_("Attacker") || !Float.isFinite(damage) || damage <= 0.0F) continue;
            Injury injury = new Injury();
            injury.damage = Mth.m_14036_(damage, 0.0F, 100_000.0F);
            injury.skeletonHits = Mth.m_14045_(tag.m_128451_("SkeletonHits"), 0, 2 * HITS_PER_ROCK);
            injuries.put(tag.m_128342_("Attacker"), injury);
        }
    }
}
