/*
 * Drives rock throws in a hosted server level. The first test lands arrow hits from a skeleton on
 * a tamed golem and, over 80 single ticks, records when a throw starts and when a fresh rock
 * appears. It checks the hit threshold, the launch delay, the gap between throws and the messages
 * sent. The second test fires rocks by hand through throwRock to check what they hit, that their
 * lifetime survives saving, and that a rock entering an unloaded chunk is dropped.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.entity.GolemRock;
import com.zaltano.golemgladiators.golem.GolemCombatMemory;

import com.zaltano.golemgladiators.registry.GGEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J13 rock counterattack and J14 rock projectile. */
class RockTest {
    static void shoot(Skeleton skeleton, IronGolem golem, int hits) {
        // Each hit is 2.0 arrow damage from the skeleton, and the golem's combat memory counts
        // these hits per skeleton.
        for (int i = 0; i < hits; i++) golem.m_6469_(skeleton.m_269291_().arrow(null, skeleton), 2.0F);
    }

    @Test
    void skeletonWithFourHitsDrawsARockEveryCooldown() {
        GameHost host = GameHost.start();
        GGConfig.ROCK_DAMAGE.set(1.0);
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCombatMemory combat = data(golem).combat();
        Skeleton skeleton = host.spawn(EntityType.SKELETON, 13.5, 0.5);
        List<Object> sent = NetworkRegistry.instances.get(new ResourceLocation("golemgladiators", "equipment")).sent;
        shoot(skeleton, golem, 3);
        host.tick(30);
        // throwStart reads -1 while no throw is under way.
        assertEquals(-1, combat.throwStart(), "three hits: no throw");

        // Five more hits add to the earlier three, giving 8, so hits below the threshold are kept
        // rather than reset.
        shoot(skeleton, golem, 5);
        assertEquals(8, combat.skeletonHits(skeleton.m_20148_()));
        int before = sent.size();
        List<Long> starts = new ArrayList<>(), launches = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            host.tick(1);
            long now = host.level.m_46467_();
            // A start is the tick where throwStart equals the current game time, and a launch is a
            // rock whose counter is still 0, so each event is logged on a single tick.
            if (combat.throwStart() == now) starts.add(now);
            host.level.getEntities().forEach(e -> {
                if (!(e instanceof GolemRock rock) || rock.f_19797_ > 0) return;
                launches.add(now);
                assertTrue(rock.m_20184_().f_82479_ > 1.0 && rock.m_19749_() == golem, "thrown at the skeleton");
                // Yaw -90 faces positive x, where the skeleton stands, within 1 degree.
                assertEquals(-90, golem.getYRot(), 1, "faces it");
            });
        }
        assertEquals(2, starts.size());
        assertEquals(List.of(starts.get(0) + 12, starts.get(1) + 12), launches);
        // With the first start at tick s, the launches fall at s+12 and s+76 and the second start
        // at s+64.
        assertEquals(starts.get(0) + 24 + 40, starts.get(1));
        assertEquals(0, combat.skeletonHits(skeleton.m_20148_()));
        assertEquals(3, sent.subList(before, sent.size()).stream()
                .filter(m -> m.getClass().getSimpleName().equals("ThrowPacket")).count(), "two starts, one end");
    }

    @Test
    void rockHitsOnlyWhatTheGolemMayHit() {
        GameHost host = GameHost.start();
        // Golem, owner and skeleton stand in a line along x at z 3.5, with the owner in the
        // middle, so a rock thrown along positive x reaches the owner first.
        IronGolem golem = host.tamedGolem(0.5, 3.5);
        host.owner.setPos(4.5, 64, 3.5);
        Skeleton skeleton = host.spawn(EntityType.SKELETON, 9.5, 3.5);
        GolemRock rock = throwRock(host, golem, new Vec3(1, 0.08, 0));
        host.tick(12);
        // The owner keeps full health, 20, while the skeleton beyond is killed, so the rock goes
        // past the owner without harming them.
        assertEquals(20, host.owner.m_21223_());
        assertFalse(skeleton.m_6084_());
        assertTrue(rock.m_213877_());
        assertTrue(host.level.particles.stream().anyMatch(p -> p instanceof BlockParticleOption));
        assertTrue(host.level.sounds.contains(SoundEvents.f_12442_));

        // Cleared so the final empty-particles check sees only what the later rocks, including the
        // two that expire, leave behind.
        host.level.particles.clear();
        GolemRock high = throwRock(host, golem, new Vec3(0, 1, 0));
        host.tick(40);
        // The copy is loaded from the high rock's state 40 ticks into its flight. Both vanish on
        // the same tick, 81 ticks after the throw, so the saved state carries the rock's age.
        GolemRock copy = GGEntities.ROCK.get().create(host.level);
        copy.load(high.saveWithoutId(new CompoundTag()));
        host.level.m_7967_(copy);
        host.tick(40);
        assertFalse(high.m_213877_() || copy.m_213877_());
        host.tick(1);
        assertTrue(high.m_213877_() && copy.m_213877_(), "lifetime saved");
        // Chunk x 1 covers block x 16 to 31, just ahead of a rock launched from x 14.5 along
        // positive x.
        host.level.unloadedChunks.add(new ChunkPos(1, 0).m_45588_());
        GolemRock far = throwRock(host, host.golem(14.5, 0.5), new Vec3(1, 0, 0));
        host.tick(2);
        // The rock is gone within 2 ticks while still short of x 16.
        assertTrue(far.m_213877_() && far.m_20185_() < 16, "unloaded ahead");
        assertTrue(host.level.particles.isEmpty(), "discarded, not shattered");
    }

    static GolemRock throwRock(GameHost host, IronGolem golem, Vec3 aim) {
        GolemRock rock = new GolemRock(host.level, golem);
        // The rock starts at y 65.5 whatever the golem's position, only taking its x and z.
        rock.setPos(golem.m_20185_(), 65.5, golem.m_20189_());
        rock.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, GolemRock.SPEED, 0);
        host.level.m_7967_(rock);
        return rock;
    }
}
