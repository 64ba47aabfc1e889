// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries (host replacement).
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Each of these fields is the vanilla registry itself, cast, instead of a separate Forge
     * registry.
     */
    public static final IForgeRegistry<Item> ITEMS = (ForgeRegistry<Item>) BuiltInRegistries.ITEM;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = (ForgeRegistry<EntityType<?>>) BuiltInRegistries.f_256780_;
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = (ForgeRegistry<MenuType<?>>) BuiltInRegistries.MENU;
}
