// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation: walks straight toward its destination (host replacement).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always succeeds, while Minecraft returns false when no path to the point can be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }
    public boolean m_26571_() { return destination == null; }
    public void m_26573_() { destination = null; }

    public void tick() {
        if (destination == null) return;
        Vec3 offset = destination.m_82546_(mob.m_20182_());
        double step = speed * mob.getSpeed();
        if (offset.length() <= step) {
            mob.m_146884_(destination);
            destination = null;
        } else {
            mob.m_146884_(mob.m_20182_().m_82549_(offset.normalize().scale(step)));
        }
    }
}
