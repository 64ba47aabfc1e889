// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl (host replacement).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity lookAt;

    public LookControl(Mob mob) { this.mob = mob; }
    /**
     * Both turn limits are ignored and no pitch is set, while Minecraft turns gradually.
     */
    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) { lookAt = entity; }

    public void tick() {
        if (lookAt == null) return;
        mob.f_20885_ = (float) (Math.toDegrees(Math.atan2(lookAt.m_20189_() - mob.m_20189_(), lookAt.m_20185_() - mob.m_20185_())) - 90.0);
        lookAt = null;
    }
}
