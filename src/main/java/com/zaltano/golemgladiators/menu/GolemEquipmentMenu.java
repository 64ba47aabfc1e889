/*
 * Builds the golem's equipment screen, whose slots come in this order: two gear slots, the golem's
 * 27 storage slots, the player's 27 main-inventory slots, then 9 hotbar slots. The server
 * constructor uses the golem's companion data and reads health live, while the client constructor
 * finds the golem by entity id and starts from empty handlers that the menu's slot updates fill.
 * On the server, each click, shift-click and broadcast first syncs the belt item. Each broadcast
 * also resends the golem's visible equipment to tracking players whenever it changes.
 */
package com.zaltano.golemgladiators.menu;

import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.network.EquipmentSync;
import com.zaltano.golemgladiators.registry.GGItems;
import com.zaltano.golemgladiators.registry.GGMenus;
import com.mojang.datafixers.util.Pair;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class GolemEquipmentMenu extends AbstractContainerMenu {
	/**
	 * Slot-index bounds used by shift-click: 0–1 gear, 2–28 storage, 29–55 main inventory, 56–64
	 * hotbar; each END or START is exclusive as an upper bound.
	 */
	public static final int EQUIPMENT_END = 2;
	public static final int STORAGE_END = 29;
	public static final int PLAYER_START = STORAGE_END;
	public static final int HOTBAR_START = PLAYER_START + 27;
	public static final int PLAYER_END = HOTBAR_START + 9;

	private final IronGolem golem;
	private final IItemHandler equipment;
	private final boolean client;
	private final ContainerData status;
	/**
	 * Last visual equipment tag sent to tracking players; it starts as null, so the first
	 * broadcast always sends.
	 */
	private CompoundTag lastSent;

	public GolemEquipmentMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
		this(id, inventory, findGolem(inventory, buffer.readInt()), new ItemStackHandler(6), new ItemStackHandler(GolemCompanionData.STORAGE_SLOTS), new SimpleContainerData(2), true);
	}

	private static IronGolem findGolem(Inventory inventory, int entityId) {
		return inventory.f_35978_.m_9236_().m_6815_(entityId) instanceof IronGolem golem ? golem : null;
	}

	public GolemEquipmentMenu(int id, Inventory inventory, IronGolem golem) {
		this(id, inventory, golem, companion(golem).equipment(), companion(golem).storage(), new ContainerData() {
			public int m_6413_(int index) {
				// Health is sent as a whole number of tenths, capped at Short.MAX_VALUE because
				// container data travels as shorts: 87.35 health becomes 874, which health() turns
				// back into 87.4.
				return Math.min(Short.MAX_VALUE, Math.round((index == 0 ? golem.m_21223_() : golem.m_21233_()) * 10.0F));
			}

			public void m_8050_(int index, int value) {
			}

			public int m_6499_() {
				return 2;
			}
		}, false);
	}

	private static GolemCompanionData companion(IronGolem golem) {
		return golem.getCapability(GolemDataProvider.CAP)
				.orElseThrow(() -> new IllegalStateException("Missing golem companion inventory"));
	}

	private GolemEquipmentMenu(int id, Inventory inventory, IronGolem golem, IItemHandler equipment, IItemHandler storage, ContainerData status, boolean client) {
		super(GGMenus.EQUIPMENT.get(), id);
		this.golem = golem;
		this.equipment = equipment;
		this.status = status;
		this.client = client;

		int[] indices = { 4, 5 };
		ResourceLocation[] icons = { null, null };
		for (int i = 0; i < indices.length; i++) {
			int gearSlot = indices[i];
			ResourceLocation icon = icons[i];
			// Each gear slot takes its x from its position in the list: handler slot 4 sits at x
			// 52 and handler slot 5 at x 106.
			m_38897_(new SlotItemHandler(equipment, gearSlot, 52 + 54 * i, 32) {
				public boolean m_5857_(ItemStack stack) {
					// Handler slot 4 accepts only iron or diamond gauntlets, and handler slot 5
					// accepts only the experience belt.
					return gearSlot == 4 ? stack.m_150930_(GGItems.IRON_GAUNTLETS.get()) || stack.m_150930_(GGItems.DIAMOND_GAUNTLETS.get()) : stack.m_150930_(GGItems.EXPERIENCE_BELT.get());
				}

				public int m_6641_() {
					return 1;
				}

				public int m_5866_(ItemStack stack) {
					return 1;
				}

				public Pair<ResourceLocation, ResourceLocation> m_7543_() {
					return icon == null ? null : Pair.of(InventoryMenu.f_39692_, icon);
				}
			});
		}
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				m_38897_(new SlotItemHandler(storage, row * 9 + col, 8 + col * 18, 80 + row * 18));
			}
		}
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 152 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			m_38897_(new Slot(inventory, col, 8 + col * 18, 210));
		}
		m_38884_(status);
		// Items left in the first four equipment slots are handed back to the player
		if (!client && golem != null && m_6875_(inventory.f_35978_)) {
			for (int index = 0; index < 4; index++) {
				ItemStack legacy = companion(golem).equipment().extractItem(index, Integer.MAX_VALUE, false);
				if (!legacy.m_41619_() && !inventory.m_36054_(legacy)) {
					inventory.f_35978_.m_36176_(legacy, false);
				}
			}
		}
	}

	public float health() {
		return status.m_6413_(0) / 10.0F;
	}

	public float maximumHealth() {
		return status.m_6413_(1) / 10.0F;
	}

	public int occupiedStorageSlots() {
		int occupied = 0;
		// Counts only the 27 storage slots, indices 2 to 28, and leaves out the gear slots.
		for (int slot = EQUIPMENT_END; slot < STORAGE_END; slot++) {
			if (f_38839_.get(slot).m_6657_()) {
				occupied++;
			}
		}
		return occupied;
	}

	public void m_38946_() {
		// The belt item is synced before the parent broadcast so that the slot contents sent to
		// the client already include it.
		if (!client && golem != null) {
			companion(golem).syncBeltItem();
		}
		super.m_38946_();
		if (!client && golem != null && golem.m_6084_()) {
			CompoundTag current = EquipmentSync.visualEquipment(companion(golem));
			// The compared tag leaves out the belt's stored experience, so a change in experience
			// alone does not resend equipment.
			if (!current.equals(lastSent)) {
				lastSent = current;
				EquipmentSync.send(golem);
			}
		}
	}

	public boolean m_6875_(Player player) {
		if (client) {
			return true;
		}
		// The golem must be alive, in the player's level, within a squared distance of 64 (8
		// blocks), and owned by this player's UUID; a golem without companion data fails.
		return golem != null && golem.m_6084_() && golem.m_9236_() == player.m_9236_() && player.m_20280_(golem) < 64.0D
				&& golem.getCapability(GolemDataProvider.CAP).map(data -> player.m_20148_().equals(data.owner())).orElse(false);
	}

	public void m_150399_(int index, int button, ClickType type, Player player) {
		if (!m_6875_(player)) {
			return;
		}
		if (!client) {
			companion(golem).syncBeltItem();
		}
		super.m_150399_(index, button, type, player);
	}

	public ItemStack m_7648_(Player player, int index) {
		if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) {
			return ItemStack.f_41583_;
		}
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		if (!client) {
			companion(golem).syncBeltItem();
		}
		ItemStack stack = slot.m_7993_();
		ItemStack original = stack.m_41777_();
		if (index < STORAGE_END) {
			if (!m_38903_(stack, PLAYER_START, PLAYER_END, true)) {
				return ItemStack.f_41583_;
			}
		} else {
			boolean moved = m_38903_(stack, 0, EQUIPMENT_END, false);
			if (!stack.m_41619_()) {
				moved |= m_38903_(stack, EQUIPMENT_END, STORAGE_END, false);
			}
			if (!moved) {
				// If neither golem section takes the item, it moves between the main inventory and
				// the hotbar instead, going from main to hotbar or from hotbar to main.
				moved = index < HOTBAR_START ? m_38903_(stack, HOTBAR_START, PLAYER_END, false) : m_38903_(stack, PLAYER_START, HOTBAR_START, false);
				if (!moved) {
					return ItemStack.f_41583_;
				}
			}
		}
		if (stack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		// An unchanged count means nothing moved, and returning empty stops repeated shift-click
		// moves. For example, if 20 of 64 fit, 44 stay in the slot and the 64-count copy is
		// returned.
		if (stack.m_41613_() == original.m_41613_()) {
			return ItemStack.f_41583_;
		}
		slot.m_142406_(player, stack);
		return original;
	}
}
