// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder (host replacement).
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double size = 5.9999968E7;
    public void setSize(double size) { this.size = size; }
    /**
     * This border stays centred on x 0, z 0, while Minecraft's border centre can be moved.
     */
    public boolean m_61935_(AABB box) { return box.maxX > -size / 2 && box.minX < size / 2 && box.maxZ > -size / 2 && box.minZ < size / 2; }
}
