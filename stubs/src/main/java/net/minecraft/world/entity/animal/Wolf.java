// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Wolf, a neutral, ownable pet (host replacement).
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

/**
 * Extends Animal directly, with no goals, while Minecraft's wolf is tamable and has many.
 */
public class Wolf extends Animal implements NeutralMob, OwnableEntity {
    private UUID owner;
    private int angerTime;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }
    public void setOwnerUUID(UUID owner) { this.owner = owner; }
    @Override public UUID m_21805_() { return owner; }
    @Override public int getRemainingPersistentAngerTime() { return angerTime; }
    @Override public void setRemainingPersistentAngerTime(int ticks) { angerTime = ticks; }
}
