// Stand-in for Forge 47's net.minecraftforge.client.loading.ClientModLoader (host replacement: client registration steps).
package net.minecraftforge.client.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class ClientModLoader {
    public static void begin(IEventBus modBus) {
        Minecraft minecraft = Minecraft.m_91087_();
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        layers.putIfAbsent(ModelLayers.IRON_GOLEM, IronGolemModel::m_170698_);
        layers.forEach((location, supplier) -> minecraft.entityModels.register(location, supplier.get()));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        // Only the iron golem gets a built-in layer and renderer, where Minecraft sets up every
        // vanilla entity; the renderer is put into the map before the event is posted, so a mod
        // that registers the same type replaces it.
        providers.put(EntityType.f_20460_, (EntityRendererProvider<IronGolem>) IronGolemRenderer::new);
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.blockRenderer, minecraft.entityModels);
        minecraft.entityRenderDispatcher.renderers.clear();
        providers.forEach((type, provider) -> minecraft.entityRenderDispatcher.renderers.put(type, provider.create(context)));
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.entityRenderDispatcher.renderers, minecraft.entityModels));
        minecraft.reloadListeners.clear();
        modBus.post(new RegisterClientReloadListenersEvent(minecraft.reloadListeners));
        minecraft.reloadResourcePacks();
    }
}
