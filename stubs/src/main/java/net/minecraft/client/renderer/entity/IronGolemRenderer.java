// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.IronGolemRenderer (host replacement).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends LivingEntityRenderer<IronGolem, IronGolemModel<IronGolem>> {
    private static final ResourceLocation GOLEM_LOCATION = new ResourceLocation("minecraft", "textures/entity/iron_golem/iron_golem.png");

    /**
     * Adds no layers, unlike the game, which adds the crack and flower layers here.
     */
    public IronGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new IronGolemModel<>(context.bakeLayer(ModelLayers.IRON_GOLEM)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(IronGolem golem) { return GOLEM_LOCATION; }
}
