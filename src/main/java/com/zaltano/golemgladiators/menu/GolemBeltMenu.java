/*
 * Container menu for a golem's experience belt: four belt slots above the player's 27 inventory
 * slots and 9 hotbar slots, 40 in all. The server constructor binds the golem's own bucket handler
 * and a read-only ContainerData that reports total and reserve points. The client constructor
 * reads the golem's entity id from the buffer and uses a blank handler and a two-value
 * SimpleContainerData. Every click and quick move first runs m_6875_, which on the server requires
 * the player to own a belted golem that is nearby.
 */
package com.zaltano.golemgladiators.menu;

import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.golem.GolemExperienceBelt;
import com.zaltano.golemgladiators.registry.GGItems;
import com.zaltano.golemgladiators.registry.GGMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class GolemBeltMenu extends AbstractContainerMenu {
    private final IronGolem golem;
    private final boolean client;
    private final ContainerData status;

    public GolemBeltMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        this(id, inventory, findGolem(inventory, buf.readInt()), new ItemStackHandler(GolemExperienceBelt.SLOTS),
                new SimpleContainerData(2), true);
    }

    private static IronGolem findGolem(Inventory inventory, int id) {
        // Returns null when the id names no IronGolem in the player's level.
        return inventory.f_35978_.m_9236_().m_6815_(id) instanceof IronGolem golem ? golem : null;
    }
    public GolemBeltMenu(int id, Inventory inventory, IronGolem golem) {
        this(id, inventory, golem, data(golem).belt().buckets(), new ContainerData() {
            // Values are read from the capability on every query: index 0 is the belt's total
            // points and any other index is its reserve. Writes are ignored.
            @Override public int m_6413_(int i) { return i == 0 ? data(golem).belt().totalPoints() : data(golem).belt().reservePoints(); }
            @Override public void m_8050_(int i, int v) {}
            @Override public int m_6499_() { return 2; }
        }, false);
    }

    private static GolemCompanionData data(IronGolem golem) {
        // Throws instead of returning null, so server-side callers can rely on the capability
        // being present.
        return golem.getCapability(GolemDataProvider.CAP).orElseThrow(() -> new IllegalStateException("Missing belt"));
    }

    private GolemBeltMenu(int id, Inventory inventory, IronGolem golem,
            ItemStackHandler buckets, ContainerData status, boolean client) {
        super(GGMenus.BELT.get(), id);
        this.golem = golem; this.status = status; this.client = client;
        for (int i = 0; i < GolemExperienceBelt.SLOTS; i++) {
            // Belt slots sit 30 pixels apart, at x 35, 65, 95 and 125. Each holds one item and,
            // besides the type check, defers to its handler's validation; on the server that
            // handler is the belt, so its capacity check applies too.
            m_38897_(new SlotItemHandler(buckets, i, 35 + i * 30, 42) {
                @Override public int m_6641_() { return 1; }
                @Override public int m_5866_(ItemStack stack) { return 1; }
                @Override public boolean m_5857_(ItemStack stack) {
                    return (stack.m_150930_(Items.f_42446_) || stack.m_150930_(GGItems.EXPERIENCE_BUCKET.get())) && super.m_5857_(stack);
                }
            });
        }
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) {
            // Inventory indices 9–35 form the three main rows and hotbar indices 0–8 follow, so
            // menu slots 4–39 belong to the player.
            m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 105 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 163));
        m_38884_(status);
    }

    public int points() { return status.m_6413_(0); }
    public int reserve() { return status.m_6413_(1); }

    @Override public boolean m_6875_(Player player) {
        // On the server all of these must hold: the golem exists and m_6084_ is true, it shares
        // the player's level, m_20280_ is below 64, and the capability reports a belt whose owner
        // matches the player's m_20148_.
        return client || (golem != null && golem.m_6084_() && golem.m_9236_() == player.m_9236_()
                && player.m_20280_(golem) < 64.0D && golem.getCapability(GolemDataProvider.CAP)
                        .map(data -> data.hasBelt() && player.m_20148_().equals(data.owner())).orElse(false));
    }

    /**
     * On each broadcast the server side syncs the belt item before the normal broadcast.
     */
    @Override public void m_38946_() { if (!client && golem != null) { data(golem).syncBeltItem(); } super.m_38946_(); }

    @Override public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (m_6875_(player)) { super.m_150399_(slotId, button, clickType, player); }
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        if (!m_6875_(player) || index < 0 || index >= this.f_38839_.size()) { return ItemStack.f_41583_; }
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) { return ItemStack.f_41583_; }
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        // Items in belt slots 0–3 move into menu slots 4–39 with true as the last argument, and
        // player items move into belt slots 0–3.
        if (index < GolemExperienceBelt.SLOTS) {
            if (!m_38903_(stack, GolemExperienceBelt.SLOTS, 40, true)) { return ItemStack.f_41583_; }
        } else if (!m_38903_(stack, 0, GolemExperienceBelt.SLOTS, false)) { return ItemStack.f_41583_; }
        if (stack.m_41619_()) { slot.m_5852_(ItemStack.f_41583_); } else { slot.m_6654_(); }
        // An unchanged count means nothing moved, so empty is returned rather than the original
        // copy.
        if (original.m_41613_() == stack.m_41613_()) { return ItemStack.f_41583_; }
        slot.m_142406_(player, stack);
        return original;
    }
}
