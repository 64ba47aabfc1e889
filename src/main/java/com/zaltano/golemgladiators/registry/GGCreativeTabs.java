/*
 * Declares the mod's one creative tab through a deferred creative-tab register in the
 * golemgladiators namespace, so the tab exists only after TABS is registered on an event bus. The
 * icon and contents are lambdas, so the item RegistryObjects they call get() on are read when the
 * tab is built, not when this class loads.
 */
package com.zaltano.golemgladiators.registry;

import com.zaltano.golemgladiators.item.ExperienceBucketItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class GGCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "golemgladiators");

    public static final RegistryObject<CreativeModeTab> GOLEM_GLADIATORS = TABS.register("golem_gladiators", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.golemgladiators"))
            .m_257737_(() -> new ItemStack(GGItems.DIAMOND_GAUNTLETS.get()))
            .m_257501_((parameters, output) -> {
                output.m_246326_(GGItems.IRON_GAUNTLETS.get());
                output.m_246326_(GGItems.DIAMOND_GAUNTLETS.get());
                // Added as a prebuilt stack rather than the bare item, so the tab offers a bucket
                // already filled to MAX_POINTS.
                output.m_246342_(ExperienceBucketItem.filled(ExperienceBucketItem.MAX_POINTS));
                output.m_246326_(GGItems.EXPERIENCE_BELT.get());
            })
            .m_257652_());

    /**
     * Only static fields live here, so the class is never instantiated.
     */
    private GGCreativeTabs() {
    }
}
