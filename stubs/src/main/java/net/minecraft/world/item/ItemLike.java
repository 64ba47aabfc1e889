// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ItemLike (host replacement).
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
