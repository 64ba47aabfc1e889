// Stand-in for Forge 47's net.minecraftforge.items.SlotItemHandler (host replacement).
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int handlerSlot;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        // Passes a null container where Forge passes an empty one.
        super(null, index, x, y);
        this.itemHandler = itemHandler; this.handlerSlot = index;
    }

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(handlerSlot, stack); }

    @Override public ItemStack m_7993_() { return itemHandler.getStackInSlot(handlerSlot); }

    @Override public void m_5852_(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(handlerSlot, stack); m_6654_(); }

    @Override public void m_6654_() {}

    @Override public int m_6641_() { return itemHandler.getSlotLimit(handlerSlot); }

    @Override public int m_5866_(ItemStack stack) {
        ItemStack current = itemHandler.getStackInSlot(handlerSlot);
        if (!current.m_41619_() && !ItemStack.isSameItemSameTags(current, stack)) return Math.min(m_6641_(), stack.getMaxStackSize());
        ItemStack full = stack.copyWithCount(stack.getMaxStackSize());
        return current.m_41613_() + full.m_41613_() - itemHandler.insertItem(handlerSlot, full, true).m_41613_();
    }

    @Override public boolean mayPickup(Player player) { return !itemHandler.extractItem(handlerSlot, 1, true).m_41619_(); }

    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(handlerSlot, amount, false); }
}
