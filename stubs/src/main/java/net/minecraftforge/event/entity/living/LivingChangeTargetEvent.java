// Stand-in for Forge 47's net.minecraftforge.event.entity.living.LivingChangeTargetEvent (host replacement).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;

    /**
     * Keeps no original target or target type, both of which Forge's event records.
     */
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity target) { super(entity); newTarget = target; }
    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
}
