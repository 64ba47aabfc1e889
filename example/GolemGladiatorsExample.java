// The start: does the host's part through the stand-in in stubs/ (loads the mod, makes a level with a
// player and a player-built iron golem), then lets the player tame the golem and switch it to STAY.

import java.nio.file.Files;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.zaltano.golemgladiators.GolemGladiators;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class GolemGladiatorsExample {
    public static void main(String[] args) throws Exception {
        // Loads the mod for the dedicated-server side before any server or level is made, giving
        // it a fresh temporary directory on every run.
        ModLoader.load(GolemGladiators.class, Dist.DEDICATED_SERVER, Files.createTempDirectory("golemgladiators"));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.f_46428_);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.setPos(0.5, Level.GROUND, 0.5);
        level.m_7967_(player);
        // Marked player-created before being placed; CommandTest shows a poppy does not tame a
        // golem without this unless ALLOW_NATURAL is on.
        IronGolem golem = EntityType.f_20460_.create(level);
        golem.setPlayerCreated(true);
        golem.setPos(3.5, Level.GROUND, 0.5);
        level.m_7967_(golem);

        // The poppy click binds the golem to this player. The second click, with Items.f_42398_
        // while sneaking, moves the mode one step, from the starting FOLLOW to STAY as
        // CommandTest's cycle shows.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POPPY));
        player.interactOn(golem, InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
        player.setShiftKeyDown(true);
        player.interactOn(golem, InteractionHand.MAIN_HAND);
        for (int tick = 0; tick < 40; tick++) level.tick();

        // The capability must be present; orElseThrow raises IllegalStateException if the golem
        // has none.
        GolemCompanionData data = golem.getCapability(GolemDataProvider.CAP).orElseThrow(IllegalStateException::new);
        System.out.println("Owner:  " + data.ownerName() + " (" + data.owner() + ")");
        System.out.println("Mode:   " + data.mode());
        System.out.println("Anchor: " + data.anchor() + " in " + data.dimension().m_135782_());
        // Prints each action-bar text sent to the player, such as the mode message from the
        // sneaking click.
        player.clientMessages.forEach(message -> System.out.println("Action bar: " + message.getString()));
    }
}
