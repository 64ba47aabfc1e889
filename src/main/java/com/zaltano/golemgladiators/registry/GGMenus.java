/*
 * Registers two menu types, one for golem equipment and one for the golem belt, in the
 * golemgladiators namespace.
 */
package com.zaltano.golemgladiators.registry;

import com.zaltano.golemgladiators.menu.GolemBeltMenu;
import com.zaltano.golemgladiators.menu.GolemEquipmentMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GGMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "golemgladiators");

    /**
     * IForgeMenuType.create wraps a factory taking a window id, the player inventory and a
     * FriendlyByteBuf, so each menu constructor used here must accept that buffer, which the
     * client reads when the menu opens.
     */
    public static final RegistryObject<MenuType<GolemEquipmentMenu>> EQUIPMENT = MENUS.register("golem_equipment", () ->
            IForgeMenuType.create(GolemEquipmentMenu::new));
    public static final RegistryObject<MenuType<GolemBeltMenu>> BELT = MENUS.register("golem_belt", () ->
            IForgeMenuType.create(GolemBeltMenu::new));
}
