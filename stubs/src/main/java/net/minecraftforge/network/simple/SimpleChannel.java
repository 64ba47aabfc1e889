// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel (host replacement: delivers in-process to the client player).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final String version;
    public final Predicate<String> clientAcceptedVersions, serverAcceptedVersions;
    public final Map<Integer, Message<?>> messages = new TreeMap<>();
    public final List<Object> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name; this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions; this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(index, new Message<>(index, type, encoder, decoder, handler, direction));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> out = (Message<M>) messages.values().stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        sent.add(message);
        Player client = Minecraft.m_91087_().player;
        for (ServerPlayer player : target.players()) {
            // Only the local client player with a matching UUID receives the message, decoded and
            // handled at once on the sending thread; Forge sends a packet to every target.
            if (client == null || !client.m_20148_().equals(player.m_20148_())) continue;
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            out.encoder().accept(message, buffer.writeByte(out.index()));
            Message<Object> in = (Message<Object>) messages.get((int) buffer.readUnsignedByte());
            NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
            in.handler().accept(in.decoder().apply(buffer), () -> context);
        }
    }
}
