/*
 * Sets the mod up from its constructor. It initialises EquipmentSync, attaches the item, menu,
 * creative tab and entity registers to the mod bus, adds the common-setup and capability
 * listeners, registers the common and client config specs, and puts four handlers on the Forge
 * bus. A single GolemChunkLoader instance is shared: its restore method becomes the forced-chunk
 * callback, and the same object also receives Forge-bus events.
 */
package com.zaltano.golemgladiators;

import com.zaltano.golemgladiators.config.GGClientConfig;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.event.GolemBeltExperienceEvents;
import com.zaltano.golemgladiators.event.GolemCombatEvents;
import com.zaltano.golemgladiators.event.GolemEvents;
import com.zaltano.golemgladiators.golem.GolemChunkLoader;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.network.EquipmentSync;
import com.zaltano.golemgladiators.registry.GGCreativeTabs;
import com.zaltano.golemgladiators.registry.GGEntities;
import com.zaltano.golemgladiators.registry.GGItems;
import com.zaltano.golemgladiators.registry.GGMenus;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(GolemGladiators.MOD_ID)
public final class GolemGladiators {
    public static final String MOD_ID = "golemgladiators";
    /**
     * Static and created once, so the chunk-loading callback and the Forge-bus handler are always
     * the same object.
     */
    public static final GolemChunkLoader CHUNK_LOADER = new GolemChunkLoader();

    public GolemGladiators() {
        EquipmentSync.init();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The callback is set inside enqueueWork, which defers it to the main thread after the
        // parallel common-setup phase rather than running it in the listener itself.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() ->
                ForgeChunkManager.setForcedChunkLoadingCallback(MOD_ID, CHUNK_LOADER::restore)
        ));
        GGItems.ITEMS.register(modBus);
        GGMenus.MENUS.register(modBus);
        GGCreativeTabs.TABS.register(modBus);
        GGEntities.ENTITIES.register(modBus);
        // Makes GolemCompanionData known as a capability type; entity lookups of that data depend
        // on this registration.
        modBus.addListener((RegisterCapabilitiesEvent event) -> event.register(GolemCompanionData.class));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GGConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, GGClientConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(new GolemEvents());
        MinecraftForge.EVENT_BUS.register(new GolemCombatEvents());
        MinecraftForge.EVENT_BUS.register(CHUNK_LOADER);
        MinecraftForge.EVENT_BUS.register(new GolemBeltExperienceEvents());
    }
}
