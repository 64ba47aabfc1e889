// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelLayers (host replacement).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation IRON_GOLEM = new ModelLayerLocation(new ResourceLocation("minecraft", "iron_golem"), "main");
}
