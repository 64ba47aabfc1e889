package com.zaltano.golemgladiators;

import com.mojang.authlib.GameProfile;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The tests' host: loads the mod through the stand-in loader (as an integrated client, which also
 * runs the server) with fresh config files, and builds a new flat world with one owner player.
 */
public final class GameHost {
    public final Path gameDir;
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server, Level.f_46428_);
    public final ServerPlayer owner = player("Owner", 0.5, 0.5);

    private GameHost(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static GameHost start() {
        try {
            return start(Files.createTempDirectory("golemgladiators"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static GameHost start(Path gameDir) {
        ModLoader.load(GolemGladiators.class, Dist.CLIENT, gameDir);
        Minecraft.m_91087_().f_91073_ = null;
        Minecraft.m_91087_().player = null;
        return new GameHost(gameDir);
    }

    public ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        player.setPos(x, Level.GROUND, z);
        level.m_7967_(player);
        return player;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, Level.GROUND, z);
        level.m_7967_(entity);
        return entity;
    }

    public IronGolem golem(double x, double z) {
        IronGolem golem = EntityType.f_20460_.create(level);
        golem.setPlayerCreated(true);
        golem.setPos(x, Level.GROUND, z);
        level.m_7967_(golem);
        return golem;
    }

    /** A player-built golem tamed by the owner with a poppy, the way the game does it. */
    public IronGolem tamedGolem(double x, double z) {
        IronGolem golem = golem(x, z);
        click(owner, golem, new ItemStack(Items.POPPY), false);
        return golem;
    }

    public InteractionResult click(Player player, Entity target, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        InteractionResult result = player.interactOn(target, InteractionHand.MAIN_HAND);
        // The game's client tries the click on its own copies first, where the mod does nothing, so
        // it passes and the client sends the same click for the off hand as well.
        player.interactOn(target, InteractionHand.OFF_HAND);
        return result;
    }

    public static GolemCompanionData data(IronGolem golem) {
        return golem.getCapability(GolemDataProvider.CAP).orElseThrow(IllegalStateException::new);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Connects the client: its own level and its own copy of the given server player. */
    public ClientLevel joinClient(ServerPlayer player) {
        ClientLevel clientLevel = new ClientLevel();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = clientLevel;
        LocalPlayer local = new LocalPlayer(clientLevel, player.m_36316_());
        local.setId(player.m_19879_());
        clientLevel.addEntity(local);
        minecraft.player = local;
        return clientLevel;
    }

    /** The client's own copy of a server entity: same type, id, UUID and position. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T clientCopy(T entity) {
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        T copy = (T) entity.m_6095_().create(clientLevel);
        copy.setId(entity.m_19879_());
        copy.setUUID(entity.m_20148_());
        copy.m_146884_(entity.m_20182_());
        clientLevel.addEntity(copy);
        return copy;
    }
}
