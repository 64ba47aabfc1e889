/*
 * Exercises the equipment and belt menus that a click on a tamed golem opens. It checks where a
 * quick move sends a stack from each slot index, what the move returns, who may use the menu and
 * when it stops being valid. Sneaking with an empty hand opens the equipment menu, and a plain
 * click opens the belt menu once a belt is worn. Indices are the menu's own. In the equipment
 * menu, 29 to 55 are inventory slots 9 to 35 and 56 to 64 are the hotbar.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.item.ExperienceBucketItem;
import com.zaltano.golemgladiators.menu.GolemBeltMenu;
import com.zaltano.golemgladiators.menu.GolemEquipmentMenu;
import com.zaltano.golemgladiators.registry.GGItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Quick-move and validity rules of the equipment (J6) and belt (J7) menus. */
class MenuRulesTest {
    static boolean holds(ItemStack stack, Item item, int count) {
        return stack.m_150930_(item) && stack.m_41613_() == count;
    }

    @Test
    void equipmentQuickMoveBranches() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        Inventory inv = host.owner.m_150109_();
        data.storage().setStackInSlot(0, new ItemStack(Items.BONE, 10));
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        inv.setItem(9, new ItemStack(Items.DIAMOND, 10));
        inv.setItem(10, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        // The owner's empty-handed sneaking click leaves the equipment menu in containerMenu.
        host.click(host.owner, golem, ItemStack.f_41583_, true);
        GolemEquipmentMenu menu = (GolemEquipmentMenu) host.owner.containerMenu;
        // 300 points go into the worn belt after opening, so they can be followed when the belt is
        // moved.
        data.belt().collect(300);

        // Storage slot 0 sits at index 2. Moving it returns the moved stack.
        assertTrue(holds(menu.m_7648_(host.owner, 2), Items.BONE, 10));
        assertTrue(holds(inv.getItem(8), Items.BONE, 10), "golem slots empty into the player range from the hotbar end");
        // Index 1 holds the worn belt. It lands in hotbar slot 7 because 8 now holds the bones,
        // and the companion data then shows no belt and no points.
        menu.m_7648_(host.owner, 1);
        assertTrue(inv.getItem(7).m_150930_(GGItems.EXPERIENCE_BELT.get()) && !data.hasBelt());
        assertEquals(0, data.belt().totalPoints());
        // Index 63 is hotbar slot 7, so the belt goes back on and its 300 points come back with
        // it.
        menu.m_7648_(host.owner, 63);
        assertEquals(300, data.belt().totalPoints(), "belt state travels with the item");
        // Index 29 is inventory slot 9: its diamonds are not gear and fill storage slot 0, which
        // the bones left. Index 30 is slot 10, whose gauntlets go to equipment slot 4.
        menu.m_7648_(host.owner, 29);
        assertTrue(holds(data.storage().getStackInSlot(0), Items.DIAMOND, 10), "non-gear to storage");
        menu.m_7648_(host.owner, 30);
        assertTrue(data.equipment().getStackInSlot(4).m_150930_(GGItems.IRON_GAUNTLETS.get()), "gauntlets to gear");

        // With storage full, a main-inventory stack moves to the hotbar instead. A hotbar stack
        // (index 56, hotbar slot 0) moves back to the main inventory.
        for (int i = 0; i < 27; i++) data.storage().setStackInSlot(i, new ItemStack(Items.DIAMOND, 64));
        inv.setItem(9, new ItemStack(Items.ROTTEN_FLESH, 5));
        menu.m_7648_(host.owner, 29);
        assertTrue(holds(inv.getItem(0), Items.ROTTEN_FLESH, 5), "storage full: main inventory to hotbar");
        menu.m_7648_(host.owner, 56);
        assertTrue(holds(inv.getItem(9), Items.ROTTEN_FLESH, 5), "hotbar to main inventory");

        // Every other player slot gets 64 diamonds, except slot 20, which gets 60 and so has room
        // for 4. The flesh at index 29 then cannot move. Of the 64 storage diamonds, only 4 move,
        // leaving 60 in storage slot 0.
        for (int i = 0; i < 36; i++) if (i != 9) inv.setItem(i, new ItemStack(Items.DIAMOND, i == 20 ? 60 : 64));
        assertTrue(menu.m_7648_(host.owner, 29).m_41619_(), "nothing moved returns empty");
        assertTrue(holds(inv.getItem(9), Items.ROTTEN_FLESH, 5));
        assertTrue(holds(menu.m_7648_(host.owner, 2), Items.DIAMOND, 64), "a partial move returns the original");
        assertEquals(60, data.storage().getStackInSlot(0).m_41613_());
        // Indices below 0 or above 64 return empty, and so does an empty storage slot (index 3 is
        // storage slot 1).
        assertTrue(menu.m_7648_(host.owner, -1).m_41619_() && menu.m_7648_(host.owner, 65).m_41619_());
        data.storage().setStackInSlot(1, ItemStack.f_41583_);
        assertTrue(menu.m_7648_(host.owner, 3).m_41619_(), "empty slot");
    }

    @Test
    void equipmentMenuOnlyForTheOwnerNearALiveGolem() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        data(golem).storage().setStackInSlot(0, new ItemStack(Items.BONE, 3));
        ServerPlayer stranger = host.player("Stranger", 2.5, 0.5);
        host.click(stranger, golem, ItemStack.f_41583_, true);
        assertNull(stranger.containerMenu, "a non-owner opens nothing");
        // Joining the client before the owner's click gives the menu a client copy, reached below
        // through its client field.
        host.joinClient(host.owner);
        host.click(host.owner, golem, ItemStack.f_41583_, true);
        GolemEquipmentMenu menu = (GolemEquipmentMenu) host.owner.containerMenu;

        assertTrue(menu.m_6875_(host.owner));
        assertFalse(menu.m_6875_(stranger));
        // The stranger's pickup click and quick move on the owner's menu must leave both the
        // carried stack and the 3 bones untouched.
        menu.m_150399_(2, 0, ClickType.PICKUP, stranger);
        assertTrue(menu.getCarried().m_41619_() && data(golem).storage().getStackInSlot(0).m_41613_() == 3, "stranger's click ignored");
        assertTrue(menu.m_7648_(stranger, 2).m_41619_());
        assertTrue(((AbstractContainerMenu) menu).client.m_6875_(stranger), "client side leaves it to the server");
        // The golem stands at x 3.5. The owner at 11.4 is 7.9 blocks off and still valid, while
        // 11.5 is 8 blocks off and refused, so the cut-off lies between them.
        host.owner.setPos(11.4, 64, 0.5);
        assertTrue(menu.m_6875_(host.owner), "7.9 blocks");
        host.owner.setPos(11.5, 64, 0.5);
        assertFalse(menu.m_6875_(host.owner), "8 blocks");
        // The owner is brought back within range first, so that only the golem's death can make
        // the menu invalid.
        host.owner.setPos(3.5, 64, 2.5);
        golem.setHealth(0);
        assertFalse(menu.m_6875_(host.owner), "dead golem");
    }

    @Test
    void beltMenuRulesAndBucketFilter() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        Inventory inv = host.owner.m_150109_();
        inv.setItem(9, new ItemStack(Items.DIAMOND, 5));
        inv.setItem(10, ExperienceBucketItem.filled(100));
        ServerPlayer stranger = host.player("Stranger", 2.5, 0.5);
        host.joinClient(host.owner);
        // A plain empty-handed click on a golem wearing a belt opens the belt menu. In this menu,
        // the player's inventory slot 9 is index 4.
        host.click(host.owner, golem, ItemStack.f_41583_, false);
        GolemBeltMenu menu = (GolemBeltMenu) host.owner.containerMenu;
        AbstractContainerMenu client = ((AbstractContainerMenu) menu).client;

        // Slot 0 accepts Items.f_42446_ and a full 160-point bucket but no diamonds, and the
        // server and client menus must agree on this.
        for (AbstractContainerMenu side : new AbstractContainerMenu[] { menu, client }) {
            assertFalse(side.f_38839_.get(0).m_5857_(new ItemStack(Items.DIAMOND)), "only buckets");
            assertTrue(side.f_38839_.get(0).m_5857_(new ItemStack(Items.f_42446_)));
            assertTrue(side.f_38839_.get(0).m_5857_(ExperienceBucketItem.filled(160)));
        }
        // Index 4 is inventory slot 9, so its diamonds go nowhere and the result is empty. Index 5
        // is slot 10, whose 100-point bucket moves into the belt.
        assertTrue(menu.m_7648_(host.owner, 4).m_41619_());
        assertTrue(holds(inv.getItem(9), Items.DIAMOND, 5), "diamonds stay");
        menu.m_7648_(host.owner, 5);
        assertEquals(100, data.belt().totalPoints(), "player bucket to the belt");
        menu.m_150399_(0, 0, ClickType.PICKUP, stranger);
        assertTrue(menu.getCarried().m_41619_() && menu.m_7648_(stranger, 0).m_41619_(), "stranger moves nothing");
        // Index 0 is the belt's first bucket slot. Its bucket goes to hotbar slot 8, and the belt
        // total drops to 0.
        menu.m_7648_(host.owner, 0);
        assertEquals(100, ExperienceBucketItem.points(inv.getItem(8)), "belt bucket to the hotbar end");
        assertEquals(0, data.belt().totalPoints());

        assertTrue(menu.m_6875_(host.owner));
        assertFalse(menu.m_6875_(stranger));
        // As in the equipment menu, the client copy stays valid even for the stranger.
        assertTrue(client.m_6875_(stranger));
        host.owner.setPos(11.5, 64, 0.5);
        assertFalse(menu.m_6875_(host.owner), "8 blocks");
        host.owner.setPos(3.5, 64, 2.5);
        // Taking the belt out of equipment slot 5 invalidates the menu, and putting a belt back
        // makes it valid again.
        data.equipment().extractItem(5, 1, false);
        assertFalse(menu.m_6875_(host.owner), "belt taken off");
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        assertTrue(menu.m_6875_(host.owner));
        golem.setHealth(0);
        assertFalse(menu.m_6875_(host.owner), "dead golem");
    }
}
