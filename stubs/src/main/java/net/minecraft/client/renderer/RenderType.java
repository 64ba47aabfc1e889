// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (host replacement).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Record equality by name and texture stands in for the game's memoized, shared render type
 * instances.
 */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType solid() { return new RenderType("solid", InventoryMenu.f_39692_); }
    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
}
