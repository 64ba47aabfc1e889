/*
 * Builds the mod's common Forge config in a static block, with three sections: golem companions,
 * combat and loot, and chunk loading. Numeric options are range-checked. Other code reads the
 * public value handles directly. The class also listens on the mod event bus for config load and
 * reload and runs a one-time migration. While the hidden revision marker is 0, an untouched old
 * rock damage of exactly 8 becomes the new default of 24, the marker is set to 1 and the file is
 * saved, so later loads skip the step.
 */
package com.zaltano.golemgladiators.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "golemgladiators", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GGConfig {
    /**
     * Built last, after every define, and compared by identity in migrateRockDamage so that events
     * for the client spec are ignored.
     */
    public static final ForgeConfigSpec SPEC;

    /** Default rock damage in health points. */
    public static final double DEFAULT_ROCK_DAMAGE = 24.0;

    public static final ForgeConfigSpec.BooleanValue TAMING_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ALLOW_NATURAL;
    public static final ForgeConfigSpec.BooleanValue DROPS;
    public static final ForgeConfigSpec.BooleanValue PATROL_ATTACK_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue DROP_DEATH_REPORT;
    public static final ForgeConfigSpec.BooleanValue COLLECT_LOOT;
    public static final ForgeConfigSpec.BooleanValue KILL_HEALING;
    public static final ForgeConfigSpec.BooleanValue ROCK_COUNTERATTACK;
    public static final ForgeConfigSpec.BooleanValue CHUNK_LOADING;
    public static final ForgeConfigSpec.BooleanValue MOB_EXPERIENCE;
    public static final ForgeConfigSpec.IntValue CHUNK_RADIUS;
    public static final ForgeConfigSpec.IntValue CHUNK_GOLEM_LIMIT;
    public static final ForgeConfigSpec.IntValue MAX_MOB_EXPERIENCE;
    public static final ForgeConfigSpec.DoubleValue KILL_HEAL_BASE;
    public static final ForgeConfigSpec.DoubleValue ROCK_DAMAGE;
    /**
     * Private migration marker with range 0 to 1, where 0 means the rock damage migration has not
     * yet run; only migrateRockDamage reads or writes it.
     */
    private static final ForgeConfigSpec.IntValue ROCK_DAMAGE_REVISION;
    public static final ForgeConfigSpec.DoubleValue FOLLOW_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue TELEPORT_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue WANDER_RADIUS;
    public static final ForgeConfigSpec.DoubleValue STAY_DEFEND_RADIUS;
    public static final ForgeConfigSpec.DoubleValue IRON_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DIAMOND_MULTIPLIER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Keys defined between push and pop are grouped under this section name in the config
        // file; each push needs its matching pop before the next section.
        b.push("golem_companions");
        TAMING_ENABLED = b.define("tamingEnabled", true);
        ALLOW_NATURAL = b.define("allowNaturallySpawnedGolemTaming", false);
        // defineInRange takes default, minimum and maximum in that order, so follow distance
        // defaults to 7 blocks and the spec enforces the 3 to 16 bounds.
        FOLLOW_DISTANCE = b.defineInRange("followDistance", 7.0, 3.0, 16.0);
        TELEPORT_DISTANCE = b.defineInRange("followTeleportDistance", 30.0, 16.0, 96.0);
        WANDER_RADIUS = b.comment("Patrol territory and detection radius in blocks around the saved post.")
                .defineInRange("wanderRadius", 16.0, 4.0, 64.0);
        STAY_DEFEND_RADIUS = b.defineInRange("stayDefendRadius", 12.0, 2.0, 48.0);
        IRON_MULTIPLIER = b.defineInRange("ironGauntletDamageMultiplier", 2.0, 1.0, 10.0);
        DIAMOND_MULTIPLIER = b.defineInRange("diamondGauntletDamageMultiplier", 3.0, 1.0, 10.0);
        DROPS = b.define("golemEquipmentDropsOnDeath", true);
        PATROL_ATTACK_PLAYERS = b.comment(
                        "Patrol attacks non-owner Survival/Adventure players. Also requires server PvP to be enabled.",
                        "Only hostile/aggressive mobs are attacked. Villagers and peaceful animals are protected.")
                .define("patrolAttackPlayers", true);
        DROP_DEATH_REPORT = b.comment(
                        "Bonded golems drop a written death report, independently of equipment drops.",
                        "This is a normal collectible book, not a protected sign; normal item despawn applies.")
                .define("golemDeathReportOnDeath", true);
        b.pop();

        b.push("combat_and_loot");
        MOB_EXPERIENCE = b.comment("Bonded golem mob kills drop normal XP, respecting doMobLoot and Forge XP events.")
                .define("dropMobExperience", true);
        MAX_MOB_EXPERIENCE = b.comment(
                        "Safety cap in raw XP points per supplemental golem kill, including mod-adjusted rewards.",
                        "Does not cap vanilla player-assisted rewards. Prevents extreme XP values spawning unbounded orbs.")
                .defineInRange("maximumSupplementalExperience", 10_000, 1, 100_000);
        COLLECT_LOOT = b.comment("Store item drops from mobs killed by the golem. Full storage leaves overflow on the ground.")
                .define("collectMobLoot", true);
        KILL_HEALING = b.comment("On a kill, restore health lost to that specific enemy, capped at maximum health.")
                .define("healOnKill", true);
        KILL_HEAL_BASE = b.comment("Health restored if the defeated enemy caused no recorded health damage. 2 health = 1 heart.")
                .defineInRange("minimumKillHeal", 2.0, 0.0, 100.0);
        ROCK_COUNTERATTACK = b.comment("Throw a rock after four damaging hits from the same skeleton; owner/PvP/Patrol protections apply.")
                .define("skeletonRockCounterattack", true);
        ROCK_DAMAGE = b.comment(
                        "Rock damage in health points, before armor. 24 kills a normal unarmored skeleton in one hit.",
                        "Not multiplied by gauntlets. Custom values are retained across updates.")
                .defineInRange("rockDamage", DEFAULT_ROCK_DAMAGE, 1.0, 100.0);
        // The default of 0 means a freshly generated file also counts as unmigrated; on its first
        // load the damage is already 24, so only the marker changes to 1.
        ROCK_DAMAGE_REVISION = b.comment("Internal one-time migration marker. Leave this at 1 after upgrading.")
                .defineInRange("rockDamageRevision", 0, 0, 1);
        b.pop();

        b.push("chunk_loading");
        CHUNK_LOADING = b.comment("Bonded golems keep nearby chunks ticking, including while their owner is offline.")
                .define("enabled", true);
        CHUNK_RADIUS = b.comment("Radius in chunks: 0 = one chunk, 1 = 3x3, 2 = 5x5. Forge may load extra border chunks.")
                .defineInRange("radius", 1, 0, 2);
        CHUNK_GOLEM_LIMIT = b.comment("Maximum chunk-loading golems per dimension. Excess companions remain ordinary golems.")
                .defineInRange("maximumGolemsPerDimension", 32, 1, 256);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Holder of static config handles only, never instantiated.
     */
    private GGConfig() {}

    /** Raises only an untouched old value of 8 on an unmigrated config; custom values are kept. */
    public static double migratedRockDamage(double configured, int revision) {
        return revision == 0 && Double.compare(configured, 8.0) == 0 ? DEFAULT_ROCK_DAMAGE : configured;
    }

    /**
     * Initial load and later reloads share the same migration, so a file edited back to revision 0
     * while running is migrated again.
     */
    @SubscribeEvent
    public static void configLoaded(ModConfigEvent.Loading event) { migrateRockDamage(event); }

    @SubscribeEvent
    public static void configReloaded(ModConfigEvent.Reloading event) { migrateRockDamage(event); }

    private static void migrateRockDamage(ModConfigEvent event) {
        // The early return keeps the migration one-shot: once the marker is 1, every later event
        // leaves the rock damage untouched.
        if (event.getConfig().getSpec() != SPEC || ROCK_DAMAGE_REVISION.get() != 0) return;
        double migrated = migratedRockDamage(ROCK_DAMAGE.get(), ROCK_DAMAGE_REVISION.get());
        ROCK_DAMAGE_REVISION.set(1);
        ROCK_DAMAGE.set(migrated);
        // Saving persists both the new damage and the marker, so the migration does not repeat
        // after a restart.
        event.getConfig().save();
    }
}
