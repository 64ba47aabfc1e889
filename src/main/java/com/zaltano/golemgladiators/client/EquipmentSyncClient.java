/*
 * Applies the three equipment sync packets on the client by resolving the packet's entity id in
 * the current client level and writing the payload into the golem's capability data. Each handler
 * quietly does nothing when there is no level, the entity is not loaded, or it is not an
 * IronGolem. The experience and throw handlers also require the entity's UUID to match the packet.
 */
package com.zaltano.golemgladiators.client;

import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.network.EquipmentSync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * Client-only equipment packet application.
 */
public final class EquipmentSyncClient {
	public static void acceptExperience(final EquipmentSync.ExperiencePacket packet) {
		final ClientLevel level = Minecraft.m_91087_().f_91073_;
		final var loadedEntity = level == null ? null : level.m_6815_(packet.entityId());
		// A numeric entity id alone could name a different entity here, so the UUID must also
		// match, or the packet is dropped.
		if (!(loadedEntity instanceof IronGolem golem) || !golem.m_20148_().equals(packet.golemId())) {
			return;
		}
		golem.getCapability(GolemDataProvider.CAP)
				.ifPresent(data -> data.setVisualExperience(packet.points()));
	}

	public static void acceptThrow(final EquipmentSync.ThrowPacket packet) {
		final ClientLevel level = Minecraft.m_91087_().f_91073_;
		final var loadedEntity = level == null ? null : level.m_6815_(packet.entityId());
		if (!(loadedEntity instanceof IronGolem golem) || !golem.m_20148_().equals(packet.golemId())) {
			return;
		}
		golem.getCapability(GolemDataProvider.CAP)
				.ifPresent(data -> data.combat().setThrowStart(packet.startTick()));
		// A negative start tick is still stored, but only a non-negative one also snaps the
		// golem's yaw fields to the packet's body yaw.
		if (packet.startTick() >= 0) {
			golem.f_20883_ = packet.bodyYaw();
			golem.f_20884_ = packet.bodyYaw();
			golem.m_146922_(packet.bodyYaw());
		}
	}

	public static void accept(final EquipmentSync.Packet packet) {
		final ClientLevel level = Minecraft.m_91087_().f_91073_;
		final var loadedEntity = level == null ? null : level.m_6815_(packet.entityId());
		// A null inventory drops the packet; unlike the other two handlers, no UUID match is
		// checked here.
		if (packet.inventory() == null || !(loadedEntity instanceof IronGolem golem)) {
			return;
		}
		golem.getCapability(GolemDataProvider.CAP)
				.ifPresent(data -> data.equipment().deserializeNBT(packet.inventory()));
	}
}
