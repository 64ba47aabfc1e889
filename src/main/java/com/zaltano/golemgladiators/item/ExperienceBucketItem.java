/*
 * Item that keeps up to MAX_POINTS experience in its ExperiencePoints tag and gives those points
 * to a player when used. points and filled read and write that tag, and both clamp to 0–160, so
 * callers such as the golem belt can pass any int.
 */
package com.zaltano.golemgladiators.item;

import com.zaltano.golemgladiators.registry.GGItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class ExperienceBucketItem extends Item {
    public static final int MAX_POINTS = 160;

    public ExperienceBucketItem() {
        super(new Properties().m_41487_(1));
    }

    public static int points(ItemStack stack) {
        // Any other item, or an experience bucket with no tag, counts as 0.
        return stack.m_150930_(GGItems.EXPERIENCE_BUCKET.get()) && stack.m_41782_()
                ? Math.max(0, Math.min(MAX_POINTS, stack.m_41783_().m_128451_("ExperiencePoints"))) : 0;
    }

    public static ItemStack filled(int points) {
        ItemStack stack = new ItemStack(GGItems.EXPERIENCE_BUCKET.get());
        // Out-of-range input is clamped: filled(200) stores 160, and filled(-5) stores 0.
        stack.m_41784_().m_128405_("ExperiencePoints", Math.max(0, Math.min(MAX_POINTS, points)));
        return stack;
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    @Override public int m_8105_(ItemStack stack) { return 32; }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Work happens only when level.f_46443_ is false and the user is a Player; otherwise the
        // stack comes back unchanged.
        if (level.f_46443_ || !(entity instanceof Player player)) { return stack; }
        int points = points(stack);
        player.m_6756_(points);
        stack.m_41774_(1);
        // If the last item was used up, it is replaced by an Items.f_42446_ container. Otherwise
        // the container goes to the inventory, or to m_36176_ if m_36054_ refuses it.
        if (stack.m_41619_()) { return new ItemStack(Items.f_42446_); }
        if (!player.m_150109_().m_36054_(new ItemStack(Items.f_42446_))) {
            player.m_36176_(new ItemStack(Items.f_42446_), false);
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.golemgladiators.experience", points(stack), MAX_POINTS));
    }
}
