// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (host replacement).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    public ClientLevel f_91073_;
    public Player player;
    public Screen screen;
    public ResourceManager resourceManager = new MultiPackResourceManager();
    public final TextureManager textureManager = new TextureManager();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final EntityModelSet entityModels = new EntityModelSet();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    public static Minecraft m_91087_() { return instance; }

    /**
     * Only stores the screen; Minecraft also removes the old screen and initialises the new one.
     */
    public void setScreen(Screen screen) { this.screen = screen; }

    /**
     * Runs listeners synchronously, where Minecraft reloads asynchronously and returns a future.
     */
    public void reloadResourcePacks() { reloadListeners.forEach(listener -> listener.onResourceManagerReload(resourceManager)); }

    public TextureManager m_91097_() { return textureManager; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
