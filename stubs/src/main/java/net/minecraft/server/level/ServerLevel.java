// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (host replacement).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.addLevel(this);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(this));
        ForgeChunkManager.validateTickets(this);
    }

    public MinecraftServer getServer() { return server; }

    public Entity m_8791_(UUID id) {
        for (Entity entity : getEntities()) if (entity.m_20148_().equals(id)) return entity;
        return null;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (entity instanceof ServerPlayer player) {
            server.m_6846_().getPlayers().add(player);
            // Tracking starts at once for every entity, with no range check; the real server
            // starts it as entities enter a player's range.
            for (Entity other : getEntities()) if (other != player) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        } else {
            for (Player player : players()) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (entity instanceof ServerPlayer player) server.m_6846_().getPlayers().remove(player);
    }

    /**
     * Only records the type and returns count; the real method sends packets to nearby players and
     * returns how many received them.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        setGameTime(m_46467_() + 1);
        setDayTime(m_46468_() + 1);
        tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    public void close() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(this));
        server.removeLevel(this);
    }
}
