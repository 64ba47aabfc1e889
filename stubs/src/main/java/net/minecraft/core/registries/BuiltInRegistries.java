// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (host replacement).
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<EntityType<?>> f_256780_ = new ForgeRegistry<>(Registries.ENTITY_TYPE, "pig");
    public static final DefaultedRegistry<Item> ITEM = new ForgeRegistry<>(Registries.ITEM, "air");
    public static final Registry<MenuType<?>> MENU = new ForgeRegistry<>(Registries.MENU, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new ForgeRegistry<>(Registries.f_279569_, null);

    private BuiltInRegistries() {}
}
