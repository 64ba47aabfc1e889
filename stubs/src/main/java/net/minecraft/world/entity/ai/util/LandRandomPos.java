// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.util.LandRandomPos (host replacement).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class LandRandomPos {
    private LandRandomPos() {}

    public static Vec3 m_148488_(PathfinderMob mob, int radius, int verticalRange) {
        // Takes the first fitting column with no pathfinding check or walk-target scoring, unlike
        // Minecraft.
        for (int attempt = 0; attempt < 10; attempt++) {
            BlockPos pos = mob.m_20183_().m_7918_(mob.m_217043_().m_188503_(2 * radius + 1) - radius, 0,
                    mob.m_217043_().m_188503_(2 * radius + 1) - radius);
            BlockPos ground = mob.m_9236_().surfaceAt(pos);
            if (Math.abs(ground.m_123342_() - pos.m_123342_()) <= verticalRange && mob.m_9236_().m_46805_(ground)) return Vec3.m_82539_(ground);
        }
        return null;
    }
}
