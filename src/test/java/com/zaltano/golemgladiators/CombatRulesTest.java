/*
 * Tests a tamed golem's refusal to hurt its owner, the gauntlet damage multiplier, and the
 * PatrolTargets and GolemCombatRules checks of who is a combatant, who belongs to the owner and
 * who may be targeted or hit. Each test starts a fresh GameHost and spawns entities at given x, z
 * positions. Several steps change GGConfig values or the server's PvP flag mid-test and expect the
 * result to flip at once.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static com.zaltano.golemgladiators.ai.PatrolTargets.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCombatRules;
import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

/** J11 protection, J12 gauntlets, and the PatrolTargets / GolemCombatRules rules. */
class CombatRulesTest {
    @Test
    void protectionCancelsAttackAndDropsProtectedTarget() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        // doHurtTarget on the owner returns false and m_21223_ stays 20; setting the owner through
        // m_6710_ leaves m_5448_ null.
        assertFalse(golem.doHurtTarget(host.owner));
        assertEquals(20, host.owner.m_21223_());
        golem.m_6710_(host.owner);
        assertNull(golem.m_5448_());
        Wolf wolf = host.spawn(EntityType.WOLF, 5.5, 0.5);
        wolf.setRemainingPersistentAngerTime(1000);
        host.tick(5);
        golem.m_6710_(wolf);
        assertSame(wolf, golem.m_5448_());
        wolf.setOwnerUUID(host.owner.m_20148_());
        // Once the wolf has the owner's UUID it stays the target on every tick until f_19797_ is a
        // multiple of 20, and one tick later it is cleared. The protected-target check therefore
        // runs on a 20-tick cadence.
        while (golem.f_19797_ % 20 != 0) {
            host.tick(1);
            assertSame(wolf, golem.m_5448_());
        }
        host.tick(1);
        assertNull(golem.m_5448_());
        assertEquals(8, wolf.m_21223_());
    }

    @Test
    void gauntletsMultiplyMeleeHit() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        List<Float> dealt = new ArrayList<>();
        // LOWEST priority makes this listener run after the others, so it records final amounts;
        // only damage whose m_7639_ is this golem is kept.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDamageEvent.class,
                e -> { if (e.getSource().m_7639_() == golem) dealt.add(e.getAmount()); });
        for (ItemStack glove : List.of(ItemStack.f_41583_, new ItemStack(GGItems.IRON_GAUNTLETS.get()),
                new ItemStack(GGItems.DIAMOND_GAUNTLETS.get()))) {
            data(golem).equipment().setStackInSlot(4, glove);
            golem.m_6710_(host.spawn(EntityType.ZOMBIE, 5.5, 0.5));
            host.tick(20);
        }
        // One melee hit per glove, 20 ticks apart, gives 15 bare, 30 with iron and 45 with
        // diamond: double and triple the base.
        assertEquals(List.of(15F, 30F, 45F), dealt);
    }

    @Test
    void combatantKinds() {
        GameHost host = GameHost.start();
        assertTrue(isCombatant(host.owner));
        assertFalse(isCombatant(host.spawn(EntityType.VILLAGER, 2, 2)));
        // An anonymous LivingEntity built with the zombie type is not a combatant while a real
        // Zombie is, so the check goes by class, not entity type.
        assertFalse(isCombatant(new LivingEntity(EntityType.ZOMBIE, host.level) {}));
        Zombie zombie = host.spawn(EntityType.ZOMBIE, 4, 4);
        Cow cow = host.spawn(EntityType.COW, 5, 5);
        assertTrue(isCombatant(zombie));
        assertFalse(isCombatant(cow));
        Wolf wolf = host.spawn(EntityType.WOLF, 3, 3);
        assertFalse(isCombatant(wolf));
        wolf.setRemainingPersistentAngerTime(100);
        assertTrue(isCombatant(wolf));
        wolf.setRemainingPersistentAngerTime(0);
        wolf.m_6710_(zombie);
        assertTrue(isCombatant(wolf));
        // A wolf counts while angry or while it has a target. A piglin counts only once it has a
        // target, and stops counting when that target's health is set to 0.
        Piglin piglin = host.spawn(EntityType.PIGLIN, 6, 6);
        assertFalse(isCombatant(piglin));
        piglin.m_6710_(cow);
        assertTrue(isCombatant(piglin));
        cow.setHealth(0);
        assertFalse(isCombatant(piglin));
        Spider spider = host.spawn(EntityType.SPIDER, 7, 7);
        // A spider counts at brightness 0.4 but not at 0.5, and with a target it counts even at
        // full brightness.
        host.level.brightness = 0.5F;
        assertFalse(isCombatant(spider));
        host.level.brightness = 0.4F;
        assertTrue(isCombatant(spider));
        host.level.brightness = 1F;
        spider.m_6710_(host.owner);
        assertTrue(isCombatant(spider));
    }

    @Test
    void belongsToOwnerRules() {
        GameHost host = GameHost.start();
        GolemCompanionData d = data(host.tamedGolem(3.5, 0.5));
        ServerPlayer rival = host.player("Rival", 6, 6);
        Wolf pet = host.spawn(EntityType.WOLF, 2, 2), rivalPet = host.spawn(EntityType.WOLF, 2, 3);
        pet.setOwnerUUID(host.owner.m_20148_());
        rivalPet.setOwnerUUID(rival.m_20148_());
        IronGolem rivalGolem = host.golem(8.5, 0.5), wild = host.golem(10.5, 0.5);
        host.click(rival, rivalGolem, new ItemStack(Items.POPPY), false);
        // Belonging covers the owner, a pet with the owner's UUID and another golem from
        // tamedGolem. It does not cover a rival, the rival's pet, an unowned wolf, a golem the
        // rival bonded with a poppy or a wild golem, and an unbonded golem claims no one.
        assertTrue(belongsToOwner(d, host.owner) && belongsToOwner(d, pet) && belongsToOwner(d, host.tamedGolem(6.5, 0.5)));
        assertFalse(belongsToOwner(d, rival) || belongsToOwner(d, rivalPet) || belongsToOwner(d, host.spawn(EntityType.WOLF, 1, 1)));
        assertFalse(belongsToOwner(d, rivalGolem) || belongsToOwner(d, wild));
        assertFalse(belongsToOwner(data(wild), host.owner));
    }

    @Test
    void canTargetRules() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        // Two sneaking clicks take the golem from FOLLOW through STAY to WANDER, the mode in which
        // canTarget accepts targets below.
        for (int i = 0; i < 2; i++) host.click(host.owner, golem, new ItemStack(Items.f_42398_), true);
        GolemCompanionData d = data(golem);
        ServerPlayer rival = host.player("Rival", 6.5, 0.5);
        assertTrue(canTarget(golem, d, rival));
        rival.setGameMode(GameType.CREATIVE);
        assertFalse(canTarget(golem, d, rival));
        rival.setGameMode(GameType.SURVIVAL);
        GGConfig.PATROL_ATTACK_PLAYERS.set(false);
        assertFalse(canTarget(golem, d, rival));
        GGConfig.PATROL_ATTACK_PLAYERS.set(true);
        host.server.setPvpAllowed(false);
        assertFalse(canTarget(golem, d, rival));
        // A zombie 16 blocks from the golem is accepted; one 17 blocks away is not.
        assertTrue(canTarget(golem, d, host.spawn(EntityType.ZOMBIE, 19.5, 0.5)));
        assertFalse(canTarget(golem, d, host.spawn(EntityType.ZOMBIE, 3.5, 17.5)));
        Zombie edge = host.spawn(EntityType.ZOMBIE, 3.5, 12.5);
        golem.setPos(3.5, 64, 20.5);
        // The edge zombie at z 12.5 is refused with the golem at z 20.5, 8 blocks from it but
        // about 20 from where it was set to WANDER. It is also refused with the golem at z -11.5,
        // 24 blocks away, and accepted again at z 0.5.
        assertFalse(canTarget(golem, d, edge));
        golem.setPos(3.5, 64, -11.5);
        assertFalse(canTarget(golem, d, edge));
        golem.setPos(3.5, 64, 0.5);
        assertTrue(canTarget(golem, d, edge));
        d.setMode(GolemCommandMode.FOLLOW);
        assertFalse(canTarget(golem, d, edge));
    }

    @Test
    void canHitRules() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData d = data(golem);
        Zombie zombie = host.spawn(EntityType.ZOMBIE, 10.5, 0.5);
        assertTrue(GolemCombatRules.canHit(golem, d, zombie));
        // canHit needs a bonded golem, another entity and the same level. The golem itself, a wild
        // golem and a zombie in the nether level all fail, as does a zombie after m_20331_(true).
        assertFalse(GolemCombatRules.canHit(golem, d, golem));
        IronGolem wild = host.golem(6.5, 6.5);
        assertFalse(GolemCombatRules.canHit(wild, data(wild), zombie));
        ServerLevel nether = new ServerLevel(host.server, Level.NETHER);
        Zombie away = EntityType.ZOMBIE.create(nether);
        nether.m_7967_(away);
        assertFalse(GolemCombatRules.canHit(golem, d, away));
        Zombie shielded = host.spawn(EntityType.ZOMBIE, 5.5, 0.5);
        shielded.m_20331_(true);
        assertFalse(GolemCombatRules.canHit(golem, d, shielded));
        ServerPlayer rival = host.player("Rival", 6.5, 0.5);
        assertTrue(GolemCombatRules.canHit(golem, d, rival));
        // A player can be hit only in survival, with PATROL_ATTACK_PLAYERS on and PvP allowed.
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            rival.setGameMode(mode);
            assertFalse(GolemCombatRules.canHit(golem, d, rival));
        }
        rival.setGameMode(GameType.SURVIVAL);
        GGConfig.PATROL_ATTACK_PLAYERS.set(false);
        assertFalse(GolemCombatRules.canHit(golem, d, rival));
        GGConfig.PATROL_ATTACK_PLAYERS.set(true);
        host.server.setPvpAllowed(false);
        assertFalse(GolemCombatRules.canHit(golem, d, rival));
        // The wall at x 7 stands between golem and zombie. In the mode left by tamedGolem it does
        // not stop a hit, but in WANDER it does until the wall is cleared.
        for (int y = 64; y < 68; y++) host.level.walls.add(new BlockPos(7, y, 0));
        assertTrue(GolemCombatRules.canHit(golem, d, zombie));
        d.setMode(GolemCommandMode.WANDER);
        assertFalse(GolemCombatRules.canHit(golem, d, zombie));
        host.level.walls.clear();
        assertTrue(GolemCombatRules.canHit(golem, d, zombie));
    }
}
