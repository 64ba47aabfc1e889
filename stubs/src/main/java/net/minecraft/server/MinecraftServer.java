// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (host replacement).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private boolean pvp = true;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }
    public void removeLevel(ServerLevel level) { levels.remove(level.m_46472_(), level); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }
    public boolean m_129799_() { return pvp; }
    public void setPvpAllowed(boolean pvp) { this.pvp = pvp; }
}
