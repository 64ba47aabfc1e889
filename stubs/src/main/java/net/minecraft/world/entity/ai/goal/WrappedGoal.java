// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.WrappedGoal (host replacement).
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's, it does not itself extend Goal.
 */
public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    boolean running;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal m_26015_() { return goal; }
    public int getPriority() { return priority; }
}
