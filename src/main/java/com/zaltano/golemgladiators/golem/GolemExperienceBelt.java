/*
 * Stores a golem's experience in four single-item slots plus a reserve counter, up to CAPACITY
 * points (4 × 160 = 640). collect adds points to the reserve, and fillBuckets moves the reserve
 * into the containers in the slots. fillBuckets also runs on every slot change, so a container
 * placed in a slot is filled at once. save and load round-trip both parts, and load normalises
 * whatever it reads.
 */
package com.zaltano.golemgladiators.golem;

import com.zaltano.golemgladiators.item.ExperienceBucketItem;
import com.zaltano.golemgladiators.registry.GGItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;

public final class GolemExperienceBelt {
    public static final int SLOTS = 4;
    public static final int CAPACITY = SLOTS * ExperienceBucketItem.MAX_POINTS;

    private final ItemStackHandler buckets = new ItemStackHandler(SLOTS) {
        @Override public int getSlotLimit(int slot) { return 1; }

        @Override public boolean isItemValid(int slot, ItemStack stack) {
            // Capacity is checked as if the incoming stack replaced the slot's current one, with
            // the reserve included: a total of 600, with 100 of it in this slot, accepts a bucket
            // holding up to 140.
            return (stack.m_150930_(Items.f_42446_) || stack.m_150930_(GGItems.EXPERIENCE_BUCKET.get()))
                    && totalPoints() - ExperienceBucketItem.points(getStackInSlot(slot))
                    + ExperienceBucketItem.points(stack) <= CAPACITY;
        }

        @Override public void onContentsChanged(int slot) { fillBuckets(); }
    };

    /**
     * Points that have been accepted but are not yet in any slot, for example while no container
     * is present.
     */
    private int reserve;
    /**
     * load also raises this flag, so its slot resets don't start a fill partway through.
     */
    private boolean filling;

    public ItemStackHandler buckets() { return buckets; }
    public int reservePoints() { return this.reserve; }

    public int totalPoints() {
        int total = this.reserve;
        for (int i = 0; i < SLOTS; i++) {
            total += ExperienceBucketItem.points(this.buckets.getStackInSlot(i));
        }
        return total;
    }

    public int collect(int points) {
        if (points <= 0) { return 0; }
        // Only free space is accepted and the rest is returned: at 600 points, collecting 100
        // accepts 40 and returns 60.
        int accepted = Math.min(points, Math.max(0, CAPACITY - totalPoints()));
        this.reserve += accepted;
        fillBuckets();
        return points - accepted;
    }

    // Moves reserved points into the bucket slots; guarded against re-entry from onContentsChanged.
    private void fillBuckets() {
        if (this.filling || this.reserve <= 0) { return; }
        this.filling = true;
        try {
            for (int i = 0; i < SLOTS && this.reserve > 0; i++) {
                ItemStack stack = this.buckets.getStackInSlot(i);
                if (!stack.m_150930_(Items.f_42446_) && !stack.m_150930_(GGItems.EXPERIENCE_BUCKET.get())) { continue; }
                int current = ExperienceBucketItem.points(stack);
                // Slots fill in order: with a reserve of 200, a slot at 100 takes 60 and a
                // following empty container takes 140, leaving 0.
                int move = Math.min(this.reserve, ExperienceBucketItem.MAX_POINTS - current);
                if (move <= 0) { continue; }
                this.reserve -= move;
                this.buckets.setStackInSlot(i, ExperienceBucketItem.filled(current + move));
            }
        } finally {
            this.filling = false;
        }
    }

    public int drainReserve() {
        int drained = this.reserve;
        this.reserve = 0;
        return drained;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Reserve", this.reserve);
        tag.m_128365_("Buckets", this.buckets.serializeNBT());
        return tag;
    }

    public void load(CompoundTag tag) {
        this.filling = true;
        try {
            this.reserve = 0;
            for (int i = 0; i < SLOTS; i++) {
                this.buckets.setStackInSlot(i, ItemStack.f_41583_);
            }
            // 10 is the compound tag type id
            if (tag.m_128425_("Buckets", 10)) {
                CompoundTag buckets = tag.m_128469_("Buckets").m_6426_();
                // Size is forced to SLOTS so that deserializing keeps four slots, whatever was
                // saved.
                buckets.m_128405_("Size", SLOTS);
                this.buckets.deserializeNBT(buckets);
                // Each slot is rebuilt: a container becomes a fresh single stack, an experience
                // bucket goes through filled so its points are clamped to 0–160, and anything else
                // is removed.
                for (int i = 0; i < SLOTS; i++) {
                    ItemStack stack = this.buckets.getStackInSlot(i);
                    if (stack.m_150930_(Items.f_42446_)) {
                        this.buckets.setStackInSlot(i, new ItemStack(Items.f_42446_));
                    } else if (stack.m_150930_(GGItems.EXPERIENCE_BUCKET.get())) {
                        this.buckets.setStackInSlot(i, ExperienceBucketItem.filled(ExperienceBucketItem.points(stack)));
                    } else {
                        this.buckets.setStackInSlot(i, ItemStack.f_41583_);
                    }
                }
            }
            // The reserve is zero at this point, so totalPoints counts only the buckets. The saved
            // value is clamped to the remaining space: 500 in buckets and a saved 300 load as 140.
            this.reserve = Math.max(0, Math.min(CAPACITY - totalPoints(), tag.m_128451_("Reserve")));
        } finally {
            this.filling = false;
        }
        // This runs after the guard is released, so a restored reserve moves into any containers.
        fillBuckets();
    }
}
