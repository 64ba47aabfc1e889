// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState; the flat world has no fluids (host replacement).
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(true);
    private final boolean empty;
    public FluidState(boolean empty) { this.empty = empty; }
    public boolean m_76178_() { return empty; }
}
