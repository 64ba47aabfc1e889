// Stand-in for Minecraft 1.20.1's net.minecraft.tags.ItemTags (host replacement).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13149_ = new TagKey<>(new ResourceLocation("minecraft", "flowers"));
    private ItemTags() {}
}
