/*
 * Drives a tamed golem on a flat world through the movement commands and checks where it ends up
 * or what it attacks. Each sneaking click with Items.f_42398_ steps the command: one click is used
 * for stay, and two for patrol, whose mode reads as WANDER. Positions and targets are read back
 * after a fixed number of level ticks, so each tick count is part of what is tested.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCommandMode;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J8 follow, J9 stay, J10 patrol. */
class GoalsTest {
    /**
     * Each click uses a fresh stack, and GameHost.click repeats it for the off hand as the client
     * would.
     */
    private static void command(GameHost host, IronGolem golem, int clicks) {
        for (int i = 0; i < clicks; i++) host.click(host.owner, golem, new ItemStack(Items.f_42398_), true);
    }

    @Test
    void followWalksUpThenTeleportsBesideOwner() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(0.5, 10.5);
        host.tick(100);
        double distance = Math.sqrt(golem.m_20280_(host.owner));
        // Starting 10 blocks off, the golem must walk in but stop more than 3 blocks from the
        // owner and at least 3 blocks inside the configured follow distance.
        assertTrue(distance > 3 && distance <= GGConfig.FOLLOW_DISTANCE.get() - 3, "stopped at " + distance);
        // A 40-block jump is too far to walk in the ticks that follow, so only a landing beside
        // the owner can put the golem 1.5 to 3.5 blocks off on its larger axis at height 64.
        host.owner.setPos(40.5, 64, 0.5);
        host.tick(32); // a failed landing search retries every 10 ticks; walking would cover 8 blocks
        double dx = Math.abs(golem.m_20185_() - 40.5), dz = Math.abs(golem.m_20189_() - 0.5);
        assertTrue(Math.max(dx, dz) >= 1.5 && Math.max(dx, dz) <= 3.5, golem.m_20182_().toString());
        assertEquals(64, golem.m_20186_());
    }

    @Test
    void stayWalksBackToAnchor() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        command(host, golem, 1);
        host.owner.setPos(30.5, 64, 0.5);
        // The anchor is where the golem stood when stay was given, (3.5, 64, 0.5). The owner is
        // moved away so following cannot explain the return, and the golem is pushed 5 blocks off.
        golem.setPos(8.5, 64, 0.5);
        host.tick(80);
        assertTrue(golem.m_20182_().m_82557_(new Vec3(3.5, 64, 0.5)) <= 1.0, golem.m_20182_().toString());
    }

    @Test
    void patrolTargetsOnlyHostilesInsideTerritory() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        command(host, golem, 2);
        assertEquals(GolemCommandMode.WANDER, data(golem).mode());
        // Everyone stands on one spot and is found before the zombie and the rival, so a wrongly
        // accepted one would win the distance tie.
        host.spawn(EntityType.VILLAGER, 8.5, 0.5);
        host.spawn(EntityType.COW, 8.5, 0.5);
        Wolf pet = host.spawn(EntityType.WOLF, 8.5, 0.5);
        pet.setOwnerUUID(host.owner.m_20148_());
        pet.setRemainingPersistentAngerTime(1000);
        host.owner.setPos(8.5, 64, 0.5);
        host.player("Builder", 8.5, 0.5).setGameMode(GameType.CREATIVE);
        ServerPlayer rival = host.player("Rival", 8.5, 0.5);
        Zombie zombie = host.spawn(EntityType.ZOMBIE, 8.5, 0.5);
        // With player attacks off, the zombie is the only valid target in the crowd standing at
        // 8.5.
        GGConfig.PATROL_ATTACK_PLAYERS.set(false);
        host.tick(20);
        assertSame(zombie, golem.m_5448_());
        zombie.m_146870_();
        GGConfig.PATROL_ATTACK_PLAYERS.set(true);
        // The server's PvP switch still keeps players out even though the config now allows them.
        // The 40 ticks give targeting time to run.
        host.server.setPvpAllowed(false);
        host.tick(40);
        assertNull(golem.m_5448_());
        host.server.setPvpAllowed(true);
        host.tick(20);
        assertSame(rival, golem.m_5448_());
        // At z 24.5 the rival is outside the patrol territory, so the target must be dropped after
        // a single tick. The 50 further ticks must bring the golem back near its post at (3.5, 64,
        // 0.5).
        golem.setPos(3.5, 64, 24.5);
        host.tick(1);
        assertNull(golem.m_5448_());
        host.tick(50);
        assertTrue(golem.m_20182_().m_82557_(new Vec3(3.5, 64, 0.5)) < 16 * 16);
    }
}
