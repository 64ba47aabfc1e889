// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.Slot (host replacement).
package net.minecraft.world.inventory;

import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int index;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container; this.slot = slot; this.f_40220_ = x; this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return container.getItem(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void m_5852_(ItemStack stack) { container.setItem(slot, stack); m_6654_(); }

    public void m_6654_() { container.setChanged(); }

    public boolean m_5857_(ItemStack stack) { return true; }

    public int m_6641_() { return container.getMaxStackSize(); }

    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.getMaxStackSize()); }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }

    public Pair<ResourceLocation, ResourceLocation> m_7543_() { return null; }

    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }

    public boolean mayPickup(Player player) { return true; }
}
