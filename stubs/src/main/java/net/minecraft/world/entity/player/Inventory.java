// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: the 36 main and hotbar slots (host replacement).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int selected;

    public Inventory(Player player) { f_35978_ = player; }

    /**
     * Counts only the 36 main slots, while Minecraft's size of 41 also covers armor and offhand.
     */
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public ItemStack removeItem(int slot, int amount) { return items.get(slot).m_41619_() ? ItemStack.f_41583_ : items.get(slot).split(amount); }
    @Override public boolean stillValid(Player player) { return player == f_35978_; }
    public ItemStack getSelected() { return items.get(selected); }
    public Component getDisplayName() { return Component.m_237115_("container.inventory"); }

    /**
     * Merges in plain slot order without first trying the selected slot, as Minecraft does.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int slot = 0; slot < items.size() && !stack.m_41619_(); slot++) {
            ItemStack current = items.get(slot);
            if (!current.m_41619_() && ItemStack.isSameItemSameTags(current, stack)) {
                int moved = Math.min(stack.m_41613_(), Math.min(current.getMaxStackSize(), getMaxStackSize()) - current.m_41613_());
                if (moved > 0) { current.grow(moved); stack.m_41774_(moved); }
            }
        }
        for (int slot = 0; slot < items.size() && !stack.m_41619_(); slot++) {
            if (items.get(slot).m_41619_()) {
                items.set(slot, stack.split(Math.min(stack.getMaxStackSize(), getMaxStackSize())));
            }
        }
        return stack.m_41619_();
    }
}
