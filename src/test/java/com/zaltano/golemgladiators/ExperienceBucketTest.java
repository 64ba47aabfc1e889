/*
 * Checks one drink of an experience bucket from start to end. A bucket filled with 100 points
 * shows them against a 160 limit in its second tooltip entry. It is then used from the owner's
 * main hand and hands over its points only after the level has ticked 32 times.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltano.golemgladiators.item.ExperienceBucketItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** J19: a player drinks an experience bucket. */
class ExperienceBucketTest {
    @Test
    void drinkingGivesThePointsAndAnEmptyBucket() {
        GameHost host = GameHost.start();
        ItemStack bucket = ExperienceBucketItem.filled(100);
        assertEquals("100 / 160", bucket.getTooltipLines(host.owner, TooltipFlag.NORMAL).get(1).getString());
        host.owner.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        host.owner.setItemInHand(InteractionHand.MAIN_HAND, bucket.use(host.level, host.owner, InteractionHand.MAIN_HAND).getObject());
        // The 31 ticks before and the single tick after pin the end of the drink to exactly the
        // 32nd tick.
        host.tick(31);
        assertEquals(0, host.owner.totalExperience, "still drinking");
        host.tick(1);
        assertEquals(100, host.owner.totalExperience);
        ItemStack held = host.owner.getMainHandItem();
        assertTrue(held.m_150930_(Items.f_42446_) && held.m_41613_() == 1, held::toString);
    }
}
