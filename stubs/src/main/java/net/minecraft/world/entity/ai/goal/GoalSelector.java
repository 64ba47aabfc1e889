// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector (host replacement).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> m_148105_() { return goals; }

    public void tick() {
        List<WrappedGoal> ordered = new ArrayList<>(goals);
        // Goals are visited by priority, while Minecraft walks them in the order they were added.
        ordered.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal wrapped : ordered) {
            // Disabled flags, which Minecraft also checks here, are not supported.
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) stop(wrapped);
        }
        for (WrappedGoal wrapped : ordered) {
            if (wrapped.running || !available(wrapped) || !wrapped.m_26015_().m_8036_()) continue;
            for (Goal.Flag flag : wrapped.m_26015_().getFlags()) {
                WrappedGoal holder = locks.get(flag);
                if (holder != null) stop(holder);
                locks.put(flag, wrapped);
            }
            wrapped.running = true;
            wrapped.m_26015_().m_8056_();
        }
        for (WrappedGoal wrapped : ordered) if (wrapped.running) wrapped.m_26015_().m_8037_();
    }

    private boolean available(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_26015_().getFlags()) {
            WrappedGoal holder = locks.get(flag);
            if (holder != null && (holder.getPriority() <= wrapped.getPriority() || !holder.m_26015_().isInterruptable())) return false;
        }
        return true;
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        locks.values().removeIf(holder -> holder == wrapped);
        wrapped.m_26015_().m_8041_();
    }
}
