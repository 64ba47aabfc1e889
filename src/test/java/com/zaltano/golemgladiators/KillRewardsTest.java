/*
 * Checks what a tamed golem gains from a kill: healing, loot moved into its storage, and the
 * victim's experience, either dropped as orbs or poured into the buckets of a worn belt. Kills go
 * through kill(), and results are read back from the golem's data, the level's particles and the
 * orbs still in the level. Several checks tick once more, because loot and belt experience are
 * settled only at the end of a tick.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.event.GolemExperienceRewardEvent;
import com.zaltano.golemgladiators.golem.GolemExperience;
import com.zaltano.golemgladiators.golem.GolemExperienceBelt;
import com.zaltano.golemgladiators.item.ExperienceBucketItem;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

/** J15 kill healing, J16 loot collection, J17 kill experience, J18 belt experience. */
class KillRewardsTest {
    /**
     * Setting health to 1 lets a single doHurtTarget finish the victim. The assertion stops the
     * test at once if the strike did not.
     */
    static void kill(IronGolem golem, Mob victim) {
        victim.setHealth(1);
        golem.doHurtTarget(victim);
        assertFalse(victim.m_6084_());
    }

    static Zombie zombie(GameHost host) {
        return host.spawn(EntityType.ZOMBIE, 5.5, 0.5);
    }

    static List<ItemEntity> items(GameHost host) {
        List<ItemEntity> items = new ArrayList<>();
        host.level.getEntities().forEach(e -> { if (e instanceof ItemEntity item) items.add(item); });
        return items;
    }

    /**
     * Sums orb values rather than counting orbs, so 5 points may be one orb or several. The
     * one-element array lets the lambda add to it.
     */
    static int orbs(GameHost host) {
        int[] sum = {0};
        host.level.getEntities().forEach(e -> { if (e instanceof ExperienceOrb orb) sum[0] += orb.value; });
        return sum[0];
    }

    @Test
    void killHealsTheDamageThatMobDealt() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        Zombie zombie = zombie(host);
        // The zombie deals 10 damage first, so the heal is sized on what that mob did. Health is
        // then set to 95, so a 10-point heal is cut at the golem's maximum of 100.
        golem.m_6469_(zombie.m_269291_().mobAttack(zombie), 10);
        golem.setHealth(95);
        kill(golem, zombie);
        assertEquals(100, golem.m_21223_());
        assertTrue(host.level.particles.contains(ParticleTypes.f_123748_));
        golem.setHealth(50);
        // Posting the drops event again for the same victim must not heal a second time.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(zombie, zombie.m_21225_(), new ArrayList<>(), 0, false));
        assertEquals(50, golem.m_21223_(), "once per victim");
        // A fresh zombie did no damage, so only the configured minimum applies: 50 becomes 52.
        kill(golem, zombie(host));
        assertEquals(52, golem.m_21223_(), "minimumKillHeal");
        host.level.particles.clear();
        golem.setHealth(100);
        kill(golem, zombie(host));
        assertTrue(host.level.particles.isEmpty(), "no particles at full health");
    }

    @Test
    void dropsMoveIntoStorageAtTheEndOfTheTick() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        Zombie zombie = zombie(host);
        zombie.drops.add(new ItemStack(Items.ROTTEN_FLESH, 3));
        kill(golem, zombie);
        // Right after the kill, the flesh is still a loose item entity and storage slot 0 is
        // empty. Only the next tick moves it.
        ItemEntity flesh = items(host).get(0);
        assertEquals(0, data(golem).storage().getStackInSlot(0).m_41613_());
        host.tick(1);
        assertEquals(3, data(golem).storage().getStackInSlot(0).m_41613_());
        assertTrue(flesh.m_213877_() && items(host).isEmpty());

        // With all 27 storage slots full of bones, the flesh has nowhere to go and stays on the
        // ground as a stack of 3.
        for (int i = 0; i < 27; i++) data(golem).storage().setStackInSlot(i, new ItemStack(Items.BONE, 64));
        zombie = zombie(host);
        zombie.drops.add(new ItemStack(Items.ROTTEN_FLESH, 3));
        kill(golem, zombie);
        host.tick(1);
        assertEquals(3, items(host).get(0).m_32055_().m_41613_());
    }

    @Test
    void killWithoutBeltDropsTheMobsExperience() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        kill(golem, zombie(host));
        // Without a belt, the zombie drops its 5 points as orbs.
        assertEquals(5, orbs(host));

        // None of the next three deaths adds orbs: a wolf owned by the owner and killed by the
        // golem, a kill whose reward event a listener cancels, and a kill with game rule f_46135_
        // set to false. The total stays 5.
        Wolf pet = host.spawn(EntityType.WOLF, 5.5, 0.5);
        pet.setOwnerUUID(host.owner.m_20148_());
        pet.setHealth(0);
        pet.die(golem.m_269291_().mobAttack(golem));
        Zombie cancelled = zombie(host);
        MinecraftForge.EVENT_BUS.addListener((GolemExperienceRewardEvent e) -> e.setCanceled(e.getVictim() == cancelled));
        kill(golem, cancelled);
        host.level.m_46469_().getRule(GameRules.f_46135_).set(false, host.server);
        kill(golem, zombie(host));
        assertEquals(5, orbs(host));
    }

    @Test
    void beltTakesTheExperienceAndSpillsTheOverflow() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        data(golem).equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        GolemExperienceBelt belt = data(golem).belt();
        // Slot 0 is 2 points short of 160 and slot 1 holds Items.f_42446_. The zombie's 5 points
        // fill slot 0 to 160 and put the 3 left over into slot 1, so no orb drops.
        belt.buckets().setStackInSlot(0, ExperienceBucketItem.filled(158));
        belt.buckets().setStackInSlot(1, new ItemStack(Items.f_42446_));
        kill(golem, zombie(host));
        // Immediately after the kill the belt still reads 158, because the points arrive only when
        // the tick ends.
        assertEquals(158, belt.totalPoints());
        host.tick(1);
        assertEquals(160, ExperienceBucketItem.points(belt.buckets().getStackInSlot(0)));
        assertEquals(3, ExperienceBucketItem.points(belt.buckets().getStackInSlot(1)));
        assertEquals(0, orbs(host));

        // Tops the belt up to 2 below CAPACITY. Of the next 5 points, 2 are taken and 3 spill as
        // orbs.
        belt.collect(GolemExperienceBelt.CAPACITY - 2 - belt.totalPoints());
        kill(golem, zombie(host));
        host.tick(1);
        assertEquals(GolemExperienceBelt.CAPACITY, belt.totalPoints());
        assertEquals(3, orbs(host));
    }

    @Test
    void experienceRewardRules() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        Zombie zombie = zombie(host);
        // A reward for a victim that is still alive gives nothing.
        GolemExperience.reward(golem, zombie);
        assertEquals(0, orbs(host), "victim still alive");
        // With the cap at 3, the zombie's 5 points become 3, and a second reward call for the same
        // dead victim adds none.
        GGConfig.MAX_MOB_EXPERIENCE.set(3);
        kill(golem, zombie);
        GolemExperience.reward(golem, zombie);
        assertEquals(3, orbs(host), "capped, once per victim");
        Zombie raised = zombie(host);
        // A listener raising the points to 1000 is still cut to the cap, so the total only goes
        // from 3 to 6.
        MinecraftForge.EVENT_BUS.addListener((GolemExperienceRewardEvent e) -> { if (e.getVictim() == raised) e.setPoints(1000); });
        kill(golem, raised);
        assertEquals(6, orbs(host), "a listener cannot pass the cap");
        Zombie consumed = zombie(host);
        // A victim told to skip its experience drop gives none, and neither does any kill once
        // MOB_EXPERIENCE is off, so the total stays 6.
        consumed.skipDropExperience();
        kill(golem, consumed);
        GGConfig.MOB_EXPERIENCE.set(false);
        kill(golem, zombie(host));
        assertEquals(6, orbs(host));
    }
}
