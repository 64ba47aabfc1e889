/*
 * Tests the four bucket slots of GolemExperienceBelt and its reserve: which stacks a slot accepts,
 * how collect spreads points and returns what does not fit, and how load rebuilds slots and clamps
 * the reserve. filled and points build and read bucket stacks by point count.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.item.ExperienceBucketItem.filled;
import static com.zaltano.golemgladiators.item.ExperienceBucketItem.points;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.golem.GolemExperienceBelt;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** Rules of GolemExperienceBelt that J7, J18 and J22 rest on. */
class ExperienceBeltTest {
    @Test
    void bucketSlotsSwapPointsWithinCapacity() {
        GameHost.start();
        GolemExperienceBelt belt = new GolemExperienceBelt();
        ItemStackHandler slots = belt.buckets();
        assertFalse(slots.isItemValid(0, new ItemStack(Items.BONE)));
        slots.setStackInSlot(0, filled(100));
        belt.collect(500);
        assertEquals(600, belt.totalPoints());
        // After 600 points only 40 more fit below CAPACITY, so slot 1 refuses a 41-point bucket
        // and accepts a 40-point one; slot 0 was topped up from 100 to 160.
        assertFalse(slots.isItemValid(1, filled(41)));
        assertTrue(slots.isItemValid(1, filled(40)));
        assertEquals(160, points(slots.getStackInSlot(0)));
        // Validity counts the points a stack would replace, so slot 0 may take a 160 bucket in
        // place of its own 160.
        assertTrue(slots.isItemValid(0, filled(160)), "swaps out the slot's own 160");
        assertTrue(slots.isItemValid(1, new ItemStack(Items.f_42446_)));
    }

    @Test
    void collectFillsBucketsInOrderAndReturnsOverflow() {
        GameHost.start();
        GolemExperienceBelt belt = new GolemExperienceBelt();
        ItemStackHandler slots = belt.buckets();
        assertEquals(0, belt.collect(-5));
        slots.setStackInSlot(3, filled(150));
        slots.setStackInSlot(1, new ItemStack(GGItems.EXPERIENCE_BUCKET.get()));
        slots.setStackInSlot(0, new ItemStack(Items.f_42446_));
        // 300 points fill in slot order. Slot 0's Items.f_42446_ reaches 160 and slot 1's plain
        // bucket gets the other 140; empty slot 2 stays 0 and slot 3 keeps 150.
        assertEquals(0, belt.collect(300));
        assertEquals(List.of(160, 140, 0, 150), List.of(points(slots.getStackInSlot(0)),
                points(slots.getStackInSlot(1)), points(slots.getStackInSlot(2)), points(slots.getStackInSlot(3))));
        // Of 220 more, 20 top up slot 1 and 10 top up slot 3 to 160, 160 go to the reserve and 30
        // are returned.
        assertEquals(30, belt.collect(220));
        assertEquals(160, belt.reservePoints());
        slots.setStackInSlot(2, new ItemStack(Items.f_42446_));
        // Placing a bucket in slot 2 moves the 160 reserve into it, reaching CAPACITY, so all 7
        // further points come back.
        assertEquals(160, points(slots.getStackInSlot(2)), "a placed bucket takes the reserve");
        assertEquals(GolemExperienceBelt.CAPACITY, belt.totalPoints());
        assertEquals(7, belt.collect(7));
    }

    @Test
    void loadClampsReserveAndRebuildsStacks() {
        GameHost.start();
        GolemExperienceBelt belt = new GolemExperienceBelt();
        belt.collect(50);
        ItemStack odd = filled(120);
        odd.m_41784_().m_128359_("Extra", "x");
        ItemStackHandler saved = new ItemStackHandler(6);
        saved.setStackInSlot(0, new ItemStack(Items.f_42446_));
        saved.setStackInSlot(1, odd);
        saved.setStackInSlot(2, new ItemStack(Items.BONE));
        saved.setStackInSlot(5, filled(160));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Buckets", saved.serializeNBT());
        tag.m_128405_("Reserve", 9999);
        belt.load(tag);
        // Load keeps four slots, dropping slot 5's stack and the bone, and rebuilds slot 1 without
        // its Extra key. The 9999 reserve is cut so that slots 0 and 1 end at 160 each with
        // CAPACITY - 320 left over.
        assertEquals(4, belt.buckets().getSlots());
        assertEquals(160, points(belt.buckets().getStackInSlot(0)));
        assertEquals(filled(160).m_41783_(), belt.buckets().getStackInSlot(1).m_41783_());
        assertTrue(belt.buckets().getStackInSlot(2).m_41619_());
        assertEquals(GolemExperienceBelt.CAPACITY - 320, belt.reservePoints());

        tag.m_128405_("Reserve", -8);
        belt.load(tag);
        // A negative reserve reads as 0 and nothing from before the load is kept, so the total is
        // slot 1's 120.
        assertEquals(0, belt.reservePoints());
        assertEquals(120, belt.totalPoints());
    }
}
