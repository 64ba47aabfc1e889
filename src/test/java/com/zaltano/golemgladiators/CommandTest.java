/*
 * Drives taming and mode switching through GameHost.click and checks owner data, anchor, goals,
 * item use, messages and effects. The first test covers who can tame with a poppy and when the
 * flower is used up. The second follows five sneaking owner clicks with Items.f_42398_ around the
 * mode cycle.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.ai.*;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** J4 taming, J5 command modes. */
class CommandTest {
    @Test
    void flowerTamesPlayerBuiltGolem() {
        GameHost host = GameHost.start();
        IronGolem golem = host.golem(3.5, 0.5);
        ItemStack poppies = new ItemStack(Items.POPPY, 3);
        assertEquals(InteractionResult.CONSUME, host.click(host.owner, golem, poppies, false));
        GolemCompanionData d = data(golem);
        assertEquals(host.owner.m_20148_(), d.owner());
        assertEquals("Owner", d.ownerName());
        // The anchor is the golem's block: x 3.5 and z 0.5 floor to (3, 64, 0).
        assertEquals(new BlockPos(3, 64, 0), d.anchor());
        // Both goal selectors are read, since the five goal classes must be present across the
        // two.
        List<?> goals = Stream.concat(golem.f_21345_.m_148105_().stream(), golem.f_21346_.m_148105_().stream())
                .map(g -> (Object) g.m_26015_().getClass()).toList();
        assertTrue(goals.containsAll(List.of(GolemFollowGoal.class, GolemStayGoal.class, GolemPatrolGoal.class,
                GolemPatrolTargetGoal.class, GolemRockThrowGoal.class)));
        // Exactly one of the three poppies is used.
        assertEquals(2, poppies.m_41613_());
        assertNull(host.owner.containerMenu, "the off-hand half of the taming click opens no screen");
        assertTrue(host.level.particles.contains(ParticleTypes.f_123750_));
        assertTrue(host.level.sounds.contains(SoundEvents.f_12009_));

        ServerPlayer builder = host.player("Builder", 6, 6);
        builder.setGameMode(GameType.CREATIVE);
        ItemStack one = new ItemStack(Items.POPPY);
        // A creative player's click leaves the single poppy unused.
        host.click(builder, host.golem(6.5, 3.5), one, false);
        assertEquals(1, one.m_41613_());

        IronGolem natural = host.spawn(EntityType.f_20460_, 9.5, 0.5);
        // A golem from spawn rather than host.golem is refused with PASS, an Items.f_42398_ click
        // bonds neither golem, and no poppy is taken; with ALLOW_NATURAL on, the same spawned
        // golem bonds.
        assertEquals(InteractionResult.PASS, host.click(host.owner, natural, poppies, false));
        IronGolem stickGolem = host.golem(12.5, 0.5);
        host.click(host.owner, stickGolem, new ItemStack(Items.f_42398_), false);
        assertFalse(data(natural).bonded() || data(stickGolem).bonded());
        assertEquals(2, poppies.m_41613_());
        GGConfig.ALLOW_NATURAL.set(true);
        host.click(host.owner, natural, poppies, false);
        assertTrue(data(natural).bonded());
    }

    @Test
    void ownerSneakStickCyclesModes() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        golem.setCustomName(Component.m_237113_("Rocky"));
        GolemCompanionData d = data(golem);
        ServerPlayer stranger = host.player("Stranger", 2, 2);
        // A non-owner's sneaking click is passed on and leaves the mode at FOLLOW.
        assertEquals(InteractionResult.PASS, host.click(stranger, golem, new ItemStack(Items.f_42398_), true));
        assertEquals("FOLLOW", d.mode().name());
        String[] modes = {"STAY", "WANDER", "FOLLOW", "STAY", "WANDER"};
        String[] texts = {"Staying Here", "Patrolling: attacks hostile mobs and players", "Following", "Staying Here",
                "Patrolling: attacks hostile mobs"};
        for (int i = 0; i < modes.length; i++) {
            // PvP is turned off before the fourth click, so the second WANDER message drops the
            // players part.
            if (i == 3) host.server.setPvpAllowed(false);
            BlockPos before = d.anchor();
            golem.setPos(5.5 + i, 64, 2.5);
            assertEquals(InteractionResult.CONSUME, host.click(host.owner, golem, new ItemStack(Items.f_42398_), true));
            assertEquals(modes[i], d.mode().name());
            assertNull(host.owner.containerMenu);
            // Each click sets the anchor to the golem's new block, (5 + i, 64, 2). The exception
            // is the switch to FOLLOW at i == 2, which keeps the previous anchor.
            assertEquals(i == 2 ? before : new BlockPos(5 + i, 64, 2), d.anchor());
            // Messages go only to the owner, prefixed with the custom name, one per click in
            // order.
            assertEquals("Rocky: " + texts[i], host.owner.clientMessages.get(i).getString());
        }
        assertTrue(stranger.clientMessages.isEmpty());
    }
}
