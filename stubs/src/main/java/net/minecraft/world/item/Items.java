// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: the game's items that the mod and its tests use (host replacement).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    /**
     * Registration into BuiltInRegistries.ITEM happens when this class is first loaded, and only
     * these few items exist.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)));
    public static final Item POPPY = flower("poppy");
    public static final Item DANDELION = flower("dandelion");
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().m_41487_(1)));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().m_41487_(1)));

    private Items() {}

    private static Item flower(String name) {
        Item item = register(name, new Item(new Item.Properties()));
        item.tags.add(ItemTags.f_13149_);
        return item;
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
