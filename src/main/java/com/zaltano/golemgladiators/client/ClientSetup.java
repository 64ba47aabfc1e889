/*
 * Registers the mod's client-side pieces on the mod event bus: screens for the equipment and belt
 * menus, a resource reload listener for the experience-vines layer, a renderer for the rock
 * entity, extra layers on the iron golem renderer, and the gauntlet and belt model layer
 * definitions. The two layer locations are shared state: modelLayers registers a mesh under each,
 * and layers bakes those same locations through getEntityModels, so both handlers must use the
 * same constants. Each handler only adds registrations; none reads state set by another handler
 * except through these locations.
 */
package com.zaltano.golemgladiators.client;

import com.zaltano.golemgladiators.client.model.GolemBeltModel;
import com.zaltano.golemgladiators.client.model.GolemGauntletModel;
import com.zaltano.golemgladiators.client.model.ThrowingGolemModel;
import com.zaltano.golemgladiators.client.render.GolemBeltLayer;
import com.zaltano.golemgladiators.client.render.GolemEquipmentLayer;
import com.zaltano.golemgladiators.client.render.GolemExperienceVinesLayer;
import com.zaltano.golemgladiators.client.render.GolemHeldRockLayer;
import com.zaltano.golemgladiators.client.render.GolemPurpleEyesLayer;
import com.zaltano.golemgladiators.client.render.GolemRockRenderer;
import com.zaltano.golemgladiators.client.screen.GolemBeltScreen;
import com.zaltano.golemgladiators.client.screen.GolemEquipmentScreen;
import com.zaltano.golemgladiators.registry.GGEntities;
import com.zaltano.golemgladiators.registry.GGMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "golemgladiators", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
	/**
	 * The gauntlet location takes its path from GolemGauntletModel.LAYER, while the belt's path is
	 * written here directly; both use the "main" layer name.
	 */
	public static final ModelLayerLocation GAUNTLETS = new ModelLayerLocation(
			new ResourceLocation("golemgladiators", GolemGauntletModel.LAYER), "main");
	public static final ModelLayerLocation BELT = new ModelLayerLocation(
			new ResourceLocation("golemgladiators", "golem_belt"), "main");

	@SubscribeEvent
	public static void setup(final FMLClientSetupEvent event) {
		// Screen registration is wrapped in enqueueWork so that it runs on the main thread rather
		// than on the parallel setup thread that delivers this event.
		event.enqueueWork(() -> MenuScreens.m_96206_(GGMenus.EQUIPMENT.get(), GolemEquipmentScreen::new));
		event.enqueueWork(() -> MenuScreens.m_96206_(GGMenus.BELT.get(), GolemBeltScreen::new));
	}

	@SubscribeEvent
	public static void reloadListeners(final RegisterClientReloadListenersEvent event) {
		// The cast turns the static method reference into a ResourceManagerReloadListener, so the
		// vines layer's reload runs on every client resource reload.
		event.registerReloadListener((ResourceManagerReloadListener) GolemExperienceVinesLayer::reload);
	}

	@SubscribeEvent
	public static void renderers(final EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(GGEntities.ROCK.get(), GolemRockRenderer::new);
	}

	@SuppressWarnings("unchecked")
	@SubscribeEvent
	public static void layers(final EntityRenderersEvent.AddLayers event) {
		// The layers are attached only when the iron golem's renderer is an IronGolemRenderer; any
		// other renderer is left untouched.
		if (event.getRenderer(EntityType.f_20460_) instanceof IronGolemRenderer renderer) {
			// Layers are drawn in the order they are added, so gauntlets come first, then eyes,
			// vines and the belt.
			renderer.m_115326_(new GolemEquipmentLayer<>(renderer,
					event.getEntityModels().m_171103_(GAUNTLETS)));
			renderer.m_115326_(new GolemPurpleEyesLayer(renderer));
			renderer.m_115326_(new GolemExperienceVinesLayer(renderer));
			renderer.m_115326_(new GolemBeltLayer<>(renderer,
					event.getEntityModels().m_171103_(BELT)));
			// Only replace the vanilla model, never one swapped in by another mod
			if (renderer.m_7200_().getClass() == IronGolemModel.class) {
				// The replacement model is built from the current model's root part, so it reuses
				// the already baked golem geometry; the held-rock layer is added only in this
				// branch, together with the swapped model.
				renderer.f_115290_ = new ThrowingGolemModel(renderer.m_7200_().m_142109_());
				renderer.m_115326_(new GolemHeldRockLayer(renderer));
			}
		}
	}

	@SubscribeEvent
	public static void modelLayers(final EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each mesh is supplied lazily through its static createLayer method and baked later under
		// the matching location.
		event.registerLayerDefinition(GAUNTLETS, GolemGauntletModel::createLayer);
		event.registerLayerDefinition(BELT, GolemBeltModel::createLayer);
	}
}
