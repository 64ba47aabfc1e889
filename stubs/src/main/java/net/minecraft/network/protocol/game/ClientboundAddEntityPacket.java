// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (host replacement).
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EntityType;

/**
 * Holds only type, id, UUID and position; the real packet also carries motion, rotation and data.
 */
public record ClientboundAddEntityPacket(EntityType<?> type, int id, UUID uuid, double x, double y, double z)
        implements Packet<ClientGamePacketListener> {
}
