/*
 * Keeps clients' view of each iron golem in step with the server through one network channel. It
 * carries three client-bound messages: the golem's visible equipment, the state of a throw, and
 * the experience points on its belt. Each is sent to all players tracking the golem when it
 * changes, and all three are sent to a single player when that player starts tracking the golem.
 * On the client, each message is queued onto the main thread before EquipmentSyncClient handles
 * it.
 */
package com.zaltano.golemgladiators.network;

import com.zaltano.golemgladiators.client.EquipmentSyncClient;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "golemgladiators")
public final class EquipmentSync {
	public record Packet(int entityId, CompoundTag inventory) {}
	public record ThrowPacket(int entityId, UUID golemId, long startTick, float bodyYaw) {}
	public record ExperiencePacket(int entityId, UUID golemId, int points) {}

	/**
	 * Both sides must report protocol version "4", or the connection rejects the channel.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("golemgladiators", "equipment"), () -> "4", "4"::equals, "4"::equals);

	public static void init() {
		// Points are written as a short and read back unsigned, so only values from 0 to 65535
		// arrive intact. The number passed to registerMessage is the message's discriminator, so
		// it must stay the same on both sides.
		CHANNEL.registerMessage(2, ExperiencePacket.class,
				(packet, buffer) -> { buffer.writeInt(packet.entityId()); buffer.m_130077_(packet.golemId()); buffer.writeShort(packet.points()); },
				buffer -> new ExperiencePacket(buffer.readInt(), buffer.m_130259_(), buffer.readUnsignedShort()),
				(packet, context) -> { context.get().enqueueWork(() -> EquipmentSyncClient.acceptExperience(packet)); context.get().setPacketHandled(true); },
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(0, Packet.class,
				(packet, buffer) -> { buffer.writeInt(packet.entityId()); buffer.m_130079_(packet.inventory()); },
				buffer -> new Packet(buffer.readInt(), buffer.m_130260_()),
				(packet, context) -> { context.get().enqueueWork(() -> EquipmentSyncClient.accept(packet)); context.get().setPacketHandled(true); },
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(1, ThrowPacket.class,
				(packet, buffer) -> { buffer.writeInt(packet.entityId()); buffer.m_130077_(packet.golemId()); buffer.writeLong(packet.startTick()); buffer.writeFloat(packet.bodyYaw()); },
				buffer -> new ThrowPacket(buffer.readInt(), buffer.m_130259_(), buffer.readLong(), buffer.readFloat()),
				(packet, context) -> { context.get().enqueueWork(() -> EquipmentSyncClient.acceptThrow(packet)); context.get().setPacketHandled(true); },
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void sendThrow(IronGolem golem) {
		golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
			// The packet carries the throw's start tick and the golem's body rotation, so clients
			// can line up the throw animation.
			CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> golem), new ThrowPacket(golem.m_19879_(), golem.m_20148_(), data.combat().throwStart(), golem.f_20883_));
		});
	}

	@SubscribeEvent
	public static void experienceTick(LivingEvent.LivingTickEvent event) {
		// Runs only on the server, and only every 10th tick of the golem's age, to limit how many
		// packets are sent.
		if (!(event.getEntity() instanceof IronGolem golem) || golem.m_9236_().f_46443_ || golem.f_19797_ % 10 != 0) {
			return;
		}
		golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
			// A golem without a belt reports 0 points, so removing the belt also sends an update.
			int points = data.hasBelt() ? data.belt().totalPoints() : 0;
			if (data.visualExperienceChanged(points)) {
				CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> golem), new ExperiencePacket(golem.m_19879_(), golem.m_20148_(), points));
			}
		});
	}

	public static void send(IronGolem golem) {
		golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
			CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> golem), new Packet(golem.m_19879_(), visualEquipment(data)));
		});
	}

	public static CompoundTag visualEquipment(GolemCompanionData data) {
		// Works on copies in a new 6-slot handler, so stripping the tag does not touch the golem's
		// real items.
		ItemStackHandler equipment = new ItemStackHandler(6);
		for (int i = 0; i < 6; i++) {
			ItemStack stack = data.equipment().getStackInSlot(i).m_41777_();
			// The belt's stored experience is not part of the visual state
			if (i == 5 && stack.m_41782_()) {
				stack.m_41749_("ExperienceBelt");
			}
			equipment.setStackInSlot(i, stack);
		}
		return equipment.serializeNBT();
	}

	@SubscribeEvent
	public static void tracking(PlayerEvent.StartTracking event) {
		if (!(event.getTarget() instanceof IronGolem golem) || !(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
			// A newly tracking player gets the experience, equipment and throw state at once,
			// because the change-driven sends only reach players already tracking the golem.
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ExperiencePacket(golem.m_19879_(), golem.m_20148_(), data.hasBelt() ? data.belt().totalPoints() : 0));
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Packet(golem.m_19879_(), visualEquipment(data)));
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ThrowPacket(golem.m_19879_(), golem.m_20148_(), data.combat().throwStart(), golem.f_20883_));
		});
	}
}
