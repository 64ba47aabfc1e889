// Stand-in for Minecraft 1.20.1's net.minecraft.world.Container (host replacement).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    ItemStack removeItem(int slot, int amount);
    default int getMaxStackSize() { return 64; }
    /**
     * These two have defaults here; in the real interface both are abstract.
     */
    default void setChanged() {}
    default boolean stillValid(Player player) { return true; }
}
