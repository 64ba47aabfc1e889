/*
 * Checks that a watching client's copy of a bonded golem receives its equipment, throw start,
 * f_20883_ value and belt experience when tracking starts, and after that only belt changes.
 * Packets are sent straight on the golemgladiators:equipment channel, and ExperiencePacket entries
 * are counted in the channel's sent list.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.network.EquipmentSync;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/** J23: equipment, throw and experience packets reach the client's copy of a bonded golem. */
class ClientSyncTest {
    @Test
    void trackingPlayerGetsTheGolemsStateAndLaterChanges() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        data.equipment().setStackInSlot(4, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        data.belt().collect(250);
        // The belt holds 250 points before the watcher appears, so that value must arrive with the
        // first tracking sync.
        data.syncBeltItem();
        data.combat().setThrowStart(1234);
        golem.f_20883_ = 90.0F;

        ServerPlayer watcher = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), "Watcher"));
        host.joinClient(watcher);
        IronGolem copy = GameHost.clientCopy(golem);
        GolemCompanionData seen = data(copy);
        watcher.setPos(6.5, 64, 0.5);
        host.level.m_7967_(watcher);
        assertTrue(seen.equipment().getStackInSlot(4).m_150930_(GGItems.IRON_GAUNTLETS.get()));
        ItemStack belt = seen.equipment().getStackInSlot(5);
        // The client's belt stack is expected to have m_41782_ false while the server's stays
        // true. The 250 shows up on the client only through visualExperience.
        assertTrue(belt.m_150930_(GGItems.EXPERIENCE_BELT.get()) && !belt.m_41782_(), "belt without its experience");
        assertTrue(data.equipment().getStackInSlot(5).m_41782_(), "server belt keeps it");
        assertEquals(1234, seen.combat().throwStart());
        assertEquals(90.0F, copy.f_20883_);
        assertEquals(250, seen.visualExperience());

        SimpleChannel channel = NetworkRegistry.instances.get(new ResourceLocation("golemgladiators", "equipment"));
        PacketDistributor.PacketTarget toWatcher = PacketDistributor.PLAYER.with(() -> watcher);
        channel.send(toWatcher, new EquipmentSync.ExperiencePacket(copy.m_19879_(), UUID.randomUUID(), 600));
        channel.send(toWatcher, new EquipmentSync.ThrowPacket(copy.m_19879_(), UUID.randomUUID(), 99, 10.0F));
        // Both packets carry a random UUID rather than the golem's, so neither the 600 points nor
        // the 99 throw start is applied.
        assertEquals(250, seen.visualExperience(), "other UUID ignored");
        assertEquals(1234, seen.combat().throwStart());

        channel.sent.clear();
        host.tick(30);
        // Over 30 unchanged ticks only one experience report is sent. Collecting 30 more sends a
        // second, which takes the client's value from 250 to 280.
        assertEquals(1, experiencePackets(channel), "first report, then only changes");
        data.belt().collect(30);
        host.tick(10);
        assertEquals(2, experiencePackets(channel));
        assertEquals(280, seen.visualExperience());
    }

    static long experiencePackets(SimpleChannel channel) {
        return channel.sent.stream().filter(EquipmentSync.ExperiencePacket.class::isInstance).count();
    }
}
