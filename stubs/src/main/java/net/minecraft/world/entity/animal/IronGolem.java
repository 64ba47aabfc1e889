// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.IronGolem (host replacement).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob implements NeutralMob {
    private boolean playerCreated;
    private int angerTime;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    /**
     * Only melee is registered, while Minecraft adds wandering and targeting goals too.
     */
    @Override protected void registerGoals() { f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D)); }
    public boolean m_28876_() { return playerCreated; }
    public void setPlayerCreated(boolean playerCreated) { this.playerCreated = playerCreated; }
    @Override public int getRemainingPersistentAngerTime() { return angerTime; }
    @Override public void setRemainingPersistentAngerTime(int ticks) { angerTime = ticks; }
    /**
     * Anger time is not saved, unlike Minecraft.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128379_("PlayerCreated", playerCreated); tag.m_128350_("Health", m_21223_()); }
    @Override protected void m_7378_(CompoundTag tag) { playerCreated = tag.m_128471_("PlayerCreated"); setHealth(tag.m_128457_("Health")); }
}
