/*
 * Registers the mod's four items through a deferred item register in the golemgladiators
 * namespace; GGCreativeTabs reads these RegistryObjects, which hold values only after ITEMS is
 * registered.
 */
package com.zaltano.golemgladiators.registry;

import com.zaltano.golemgladiators.item.ExperienceBucketItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GGItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "golemgladiators");

    /**
     * The gauntlets and the belt are plain Item instances with identical properties, so any
     * behaviour they have lives outside this class.
     */
    public static final RegistryObject<Item> IRON_GAUNTLETS = ITEMS.register("iron_golem_gauntlets", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DIAMOND_GAUNTLETS = ITEMS.register("diamond_golem_gauntlets", () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * ExperienceBucketItem's own constructor builds this item, so that class sets its properties.
     */
    public static final RegistryObject<Item> EXPERIENCE_BUCKET = ITEMS.register("experience_bucket", ExperienceBucketItem::new);
    public static final RegistryObject<Item> EXPERIENCE_BELT = ITEMS.register("golem_experience_belt", () -> new Item(new Item.Properties().m_41487_(1)));
}
