// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob (host replacement).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    protected int xpReward;
    public Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {}
    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public Sensing m_21574_() { return sensing; }
    public boolean m_21523_() { return leashHolder != null; }
    public float getSpeed() { return m_6095_().getSpeed(); }
    @Override public int m_213860_() { return xpReward; }

    public boolean doHurtTarget(Entity target) {
        // Damage is the type's fixed attack damage, while Minecraft also adds weapon enchantment
        // bonus, knockback and fire aspect.
        return target.m_6469_(m_269291_().mobAttack(this), m_6095_().getAttackDamage());
    }

    @Override
    protected void aiStep() {
        // Sensing, move and jump controls are never ticked here, unlike Minecraft.
        if (m_9236_().m_5776_()) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }
}
