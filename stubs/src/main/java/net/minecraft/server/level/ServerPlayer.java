// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (host replacement).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (containerMenu == null) return;
        containerMenu.m_38946_();
        if (!containerMenu.m_6875_(this)) closeContainer();
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves the menu null; the real player reverts to its inventory menu and notifies the
        // client.
        containerMenu = null;
    }
}
