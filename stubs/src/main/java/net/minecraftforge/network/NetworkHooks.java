// Stand-in for Forge 47's net.minecraftforge.network.NetworkHooks (host replacement: opens the client menu and screen in-process).
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity.m_6095_(), entity.m_19879_(), entity.m_20148_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.containerMenu != null) player.closeContainer();
        // One static counter serves all players, unlike Forge's per-player counter; ids still
        // cycle from 1 to 100, so the 101st call gives 1 again.
        int id = containerCounter++ % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.containerMenu = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        Player client = minecraft.player;
        if (client != null && client.m_20148_().equals(player.m_20148_())) {
            AbstractContainerMenu clientMenu = menu.getType().create(id, client.m_150109_(), extraData);
            client.containerMenu = clientMenu;
            clientMenu.serverClose = () -> { if (player.containerMenu == menu) player.closeContainer(); };
            menu.client = clientMenu;
            MenuScreens.create(clientMenu, minecraft, provider.getDisplayName());
        }
        // Forge also posts PlayerContainerEvent.Open when a menu opens; no event is fired here.
        menu.m_38946_();
    }
}
