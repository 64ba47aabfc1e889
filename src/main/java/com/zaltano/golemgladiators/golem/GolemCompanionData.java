/*
 * Holds one golem's companion state: owner, command mode, anchor, six equipment slots, 27 storage
 * slots, combat memory, an experience belt and displayed experience. The belt object mirrors the
 * tag of the stack in equipment slot 5. onContentsChanged loads the belt from a new stack, and
 * syncBeltItem writes it back before extraction and before saving. save and load round-trip
 * everything through one CompoundTag. On load the stack's belt tag takes precedence over the
 * top-level copy.
 */
package com.zaltano.golemgladiators.golem;

import com.zaltano.golemgladiators.registry.GGItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

/** Persistent companion state of an iron golem. */
public final class GolemCompanionData {
    public static final int STORAGE_SLOTS = 27;

    private UUID owner;
    private String ownerName = "";
    private GolemCommandMode mode = GolemCommandMode.FOLLOW;
    private BlockPos anchor = BlockPos.f_121853_;
    private ResourceKey<Level> dimension = Level.f_46428_;
    private final ItemStackHandler storage = new ItemStackHandler(STORAGE_SLOTS);
    private final GolemCombatMemory combat = new GolemCombatMemory();
    private final GolemExperienceBelt belt = new GolemExperienceBelt();
    private ItemStack beltStack = ItemStack.f_41583_;
    // Experience points shown visually, clamped to 0..640.
    private int visualExperience;
    // Last visual experience value reported as sent, used to detect changes.
    private int lastSentVisualExperience = -1;

    public int visualExperience() {
        return visualExperience;
    }

    public void setVisualExperience(int points) {
        visualExperience = Math.max(0, Math.min(GolemExperienceBelt.CAPACITY, points));
    }

    /**
     * Returns true once for each new value and remembers it. Because the initial value is -1, the
     * first call with 0 returns true and a repeated 0 returns false.
     */
    public boolean visualExperienceChanged(int points) {
        if (lastSentVisualExperience == points) return false;
        lastSentVisualExperience = points;
        return true;
    }

    /**
     * Slot 5 accepts only the experience belt, and slot 4 accepts only the two gauntlet items.
     * Slots 0 to 3 accept armor whose m_20749_ index equals the slot number.
     */
    private final ItemStackHandler equipment = new ItemStackHandler(6) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == 5) return stack.m_150930_(GGItems.EXPERIENCE_BELT.get());
            if (slot == 4) return stack.m_150930_(GGItems.IRON_GAUNTLETS.get())
                || stack.m_150930_(GGItems.DIAMOND_GAUNTLETS.get());
            return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_().m_20749_() == slot;
        }

        @Override
        protected void onContentsChanged(int slot) {
            if (slot != 5) return;
            ItemStack next = getStackInSlot(5);
            // The reference comparison reloads the belt only when a different stack instance lands
            // in the slot, or the slot empties. An empty slot loads from an empty tag.
            if (next != beltStack || next.m_41619_()) {
                belt.load(next.m_41782_() ? next.m_41783_().m_128469_("ExperienceBelt") : new CompoundTag());
                beltStack = next;
            }
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Writes the belt state into the stack before it leaves, even in a simulated
            // extraction, so a removed belt carries its experience.
            if (slot == 5) syncBeltItem();
            return super.extractItem(slot, amount, simulate);
        }
    };

    public boolean bonded() { return owner != null; }
    public UUID owner() { return owner; }
    /**
     * A blank stored name is replaced by a placeholder when displayed.
     */
    public String ownerName() { return ownerName.isBlank() ? "Unknown (see Owner ID)" : ownerName; }

    public void bond(UUID id) { bond(id, ""); }

    public void bond(UUID id, String name) {
        owner = id;
        rememberOwnerName(name);
    }

    public void rememberOwnerName(String name) {
        // Names longer than 48 characters are truncated, both at bonding and on load.
        ownerName = name.length() > 48 ? name.substring(0, 48) : name;
    }
    public GolemCommandMode mode() { return mode; }
    public void setMode(GolemCommandMode mode) { this.mode = mode; }
    public BlockPos anchor() { return anchor; }
    public ResourceKey<Level> dimension() { return dimension; }

    /**
     * Stores the level's dimension key together with the position, so the anchor is tied to that
     * dimension.
     */
    public void setAnchor(Level level, BlockPos position) {
        dimension = level.m_46472_();
        anchor = position.m_7949_();
    }

    public ItemStackHandler equipment() { return equipment; }
    public ItemStackHandler storage() { return storage; }
    public GolemCombatMemory combat() { return combat; }
    public GolemExperienceBelt belt() { return belt; }
    public boolean hasBelt() { return equipment.getStackInSlot(5).m_150930_(GGItems.EXPERIENCE_BELT.get()); }

    public void syncBeltItem() {
        if (!hasBelt()) return;
        equipment.getStackInSlot(5).m_41784_().m_128365_("ExperienceBelt", belt.save());
    }

    public CompoundTag save() {
        // Syncing first makes the serialized equipment carry the current belt state; the belt is
        // also saved separately.
        syncBeltItem();
        CompoundTag tag = new CompoundTag();
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128359_("OwnerName", ownerName);
        tag.m_128359_("Mode", mode.name());
        tag.m_128356_("Anchor", anchor.m_121878_());
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128365_("Equipment", equipment.serializeNBT());
        tag.m_128365_("Storage", storage.serializeNBT());
        tag.m_128365_("CombatMemory", combat.save());
        tag.m_128365_("ExperienceBelt", belt.save());
        return tag;
    }

    public void load(CompoundTag tag) {
        // This top-level copy is overridden below when the slot 5 stack holds its own
        // ExperienceBelt tag.
        belt.load(tag.m_128469_("ExperienceBelt"));
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        rememberOwnerName(tag.m_128461_("OwnerName"));
        // An unknown or empty mode string falls back to FOLLOW.
        try {
            mode = GolemCommandMode.valueOf(tag.m_128461_("Mode"));
        } catch (IllegalArgumentException ignored) {
            mode = GolemCommandMode.FOLLOW;
        }
        anchor = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // An unparseable dimension id falls back to the default dimension.
        dimension = id == null ? Level.f_46428_ : ResourceKey.m_135785_(Registries.f_256858_, id);
        if (tag.m_128425_("Equipment", 10)) {
            // Works on a copy with Size forced to 6, because deserializeNBT sizes the handler from
            // Size; this keeps the slot count fixed whatever was saved.
            CompoundTag gear = tag.m_128469_("Equipment").m_6426_();
            gear.m_128405_("Size", 6);
            equipment.deserializeNBT(gear);
        }
        // Storage is emptied first, so a missing Storage tag leaves it empty rather than holding
        // earlier items. Equipment is not cleared.
        for (int slot = 0; slot < STORAGE_SLOTS; slot++) storage.setStackInSlot(slot, ItemStack.f_41583_);
        if (tag.m_128425_("Storage", 10)) {
            CompoundTag stored = tag.m_128469_("Storage").m_6426_();
            stored.m_128405_("Size", STORAGE_SLOTS);
            storage.deserializeNBT(stored);
        }
        combat.load(tag.m_128437_("CombatMemory", 10));
        // Records the loaded instance so that a later onContentsChanged on that same stack does
        // not reload the belt.
        beltStack = equipment.getStackInSlot(5);
        if (hasBelt() && beltStack.m_41782_() && beltStack.m_41783_().m_128441_("ExperienceBelt")) {
            belt.load(beltStack.m_41783_().m_128469_("ExperienceBelt"));
        }
    }
}
