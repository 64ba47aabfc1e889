// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu (host replacement).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;
    public AbstractContainerMenu client;
    public Runnable serverClose;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType; this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) { this.data.add(data); }

    public int getDataCount() { return data.stream().mapToInt(ContainerData::m_6499_).sum(); }

    public int getData(int id) {
        for (ContainerData d : data) { if (id < d.m_6499_()) return d.m_6413_(id); id -= d.m_6499_(); }
        throw new IndexOutOfBoundsException(id);
    }

    public void setData(int id, int value) {
        for (ContainerData d : data) { if (id < d.m_6499_()) { d.m_8050_(id, value); return; } id -= d.m_6499_(); }
        throw new IndexOutOfBoundsException(id);
    }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Changes are copied straight into the linked client menu instead of being sent as packets.
     */
    public void m_38946_() {
        if (client == null) return;
        for (int i = 0; i < Math.min(f_38839_.size(), client.f_38839_.size()); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(stack, client.f_38839_.get(i).m_7993_())) client.f_38839_.get(i).m_5852_(stack.m_41777_());
        }
        // The cast to short mirrors the game's data packet, which carries each value as a short.
        for (int i = 0; i < Math.min(getDataCount(), client.getDataCount()); i++) client.setData(i, (short) getData(i));
        if (!ItemStack.matches(carried, client.carried)) client.carried = carried.m_41777_();
    }

    public void removed(Player player) {
        // Also closes the linked client menu and screen in place, which the game does over the
        // network.
        Minecraft minecraft = Minecraft.m_91087_();
        if (client != null && minecraft.player != null && minecraft.player.containerMenu == client) {
            client.removed(minecraft.player);
            minecraft.player.containerMenu = null;
            minecraft.setScreen(null);
        }
        client = null;
        if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = stack.isStackable() ? 0 : 1; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack current = slot.m_7993_();
                if (pass == 0 && !current.m_41619_() && ItemStack.isSameItemSameTags(stack, current) && slot.m_5857_(stack)) {
                    int n = Math.min(stack.m_41613_(), slot.m_5866_(current) - current.m_41613_());
                    if (n > 0) { stack.m_41774_(n); current.grow(n); slot.m_5852_(current); moved = true; }
                } else if (pass == 1 && current.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    return true;
                }
            }
        }
        return moved;
    }

    /**
     * Only PICKUP and QUICK_MOVE are handled; SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL do
     * nothing in this stub.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0 || slotId >= f_38839_.size() || !f_38839_.get(slotId).mayPickup(player)) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) moved = m_7648_(player, slotId);
        } else if (clickType == ClickType.PICKUP) {
            if (slotId == -999) {
                if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.split(1), true);
                if (button == 0) carried = ItemStack.f_41583_;
                return;
            }
            if (slotId < 0 || slotId >= f_38839_.size()) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_() && slot.m_5857_(carried)) {
                    slot.m_5852_(carried.split(Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried))));
                }
            } else if (slot.mayPickup(player)) {
                if (carried.m_41619_()) {
                    carried = slot.remove(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
                    slot.m_142406_(player, carried);
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.isSameItemSameTags(inSlot, carried)) {
                        int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
                        if (n > 0) { carried.m_41774_(n); inSlot.grow(n); slot.m_5852_(inSlot); }
                    } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                        ItemStack taken = slot.remove(inSlot.m_41613_());
                        slot.m_142406_(player, taken);
                        slot.m_5852_(carried);
                        carried = taken;
                    }
                } else if (ItemStack.isSameItemSameTags(inSlot, carried) && carried.m_41613_() + inSlot.m_41613_() <= carried.getMaxStackSize()) {
                    ItemStack taken = slot.remove(inSlot.m_41613_());
                    carried.grow(taken.m_41613_());
                    slot.m_142406_(player, taken);
                }
            }
            slot.m_6654_();
        }
    }
}
