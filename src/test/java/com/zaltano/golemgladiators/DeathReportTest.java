/*
 * Puts a bonded golem wearing gauntlets and a belt through two m_6469_ calls in the die helper and
 * inspects the ItemEntity drops, including the written report. Checks cover the drop order, the
 * report's title, page text and saved killer UUID, the recent-attacker fallback when the last blow
 * has no killer, and what DROPS and DROP_DEATH_REPORT remove.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J20: a bonded golem's death drops and its death report. */
class DeathReportTest {
    static List<ItemStack> die(GameHost host, double x, boolean byZombie, Zombie zombie) {
        IronGolem golem = host.tamedGolem(x, 0.5);
        data(golem).equipment().setStackInSlot(4, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        data(golem).equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        data(golem).storage().setStackInSlot(7, new ItemStack(Items.BONE, 5));
        // The 99 from the zombie comes first, so the zombie is already known when the second call
        // lands. That call comes either from the zombie or from a generic source.
        golem.m_6469_(zombie.m_269291_().mobAttack(zombie), 99);
        golem.m_6469_(byZombie ? zombie.m_269291_().mobAttack(zombie) : golem.m_269291_().generic(), 5);
        assertFalse(golem.m_6084_());
        List<ItemStack> drops = new ArrayList<>();
        // Only ItemEntity instances whose m_213877_ is false are taken, and m_146870_ is called on
        // each one taken. The later die calls expect exactly their own drops.
        host.level.getEntities().forEach(e -> { if (e instanceof ItemEntity item && !item.m_213877_()) { drops.add(item.m_32055_()); item.m_146870_(); } });
        return drops;
    }

    @Test
    void bondedGolemDropsItsThingsAndAReport() {
        GameHost host = GameHost.start();
        Zombie zombie = host.spawn(EntityType.ZOMBIE, 9.5, 0.5);
        List<ItemStack> drops = die(host, 7.5, true, zombie);
        // Drop order is expected as belt, bones, gauntlets, then Items.f_42615_, which carries the
        // report.
        assertEquals(List.of(GGItems.EXPERIENCE_BELT.get(), Items.BONE, GGItems.IRON_GAUNTLETS.get(), Items.f_42615_),
                drops.stream().map(ItemStack::m_41720_).toList());
        CompoundTag book = drops.stream().filter(s -> s.m_150930_(Items.f_42615_)).findFirst().orElseThrow().m_41783_();
        assertEquals("Golem Death Report", book.m_128461_("title"));
        String pages = book.m_128437_("pages", 8).toString();
        for (String text : List.of("Golem: Iron Golem", "Owner: Owner", "Command: FOLLOW", "KILLER", "Zombie",
                "minecraft:zombie", zombie.m_20148_().toString(), "X: 7", "minecraft:overworld", host.owner.m_20148_().toString()))
            assertTrue(pages.contains(text), text + " in " + pages);
        // Besides the page text, the report's golemgladiators:death_report tag stores the killer's
        // UUID under Killer.
        assertEquals(zombie.m_20148_(), book.m_128469_("golemgladiators:death_report").m_128342_("Killer"));

        pages = die(host, 3.5, false, zombie).stream().filter(s -> s.m_150930_(Items.f_42615_)).findFirst()
                .orElseThrow().m_41783_().m_128437_("pages", 8).toString();
        // With a generic last blow the report says No direct killer and names the zombie, from the
        // earlier 99, as RECENT ATTACKER.
        assertTrue(pages.contains("No direct killer") && pages.contains("RECENT ATTACKER") && pages.contains(zombie.m_20148_().toString()));

        GGConfig.DROPS.set(false);
        GGConfig.DROP_DEATH_REPORT.set(false);
        drops = die(host, 5.5, true, zombie);
        // With both options off only the belt and the bones drop; the gauntlets and the report do
        // not.
        assertEquals(List.of(GGItems.EXPERIENCE_BELT.get(), Items.BONE), drops.stream().map(ItemStack::m_41720_).toList());
    }
}
