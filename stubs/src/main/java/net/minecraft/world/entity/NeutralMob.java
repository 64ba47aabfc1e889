// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.NeutralMob (host replacement).
package net.minecraft.world.entity;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();
    void setRemainingPersistentAngerTime(int ticks);
    void m_6710_(LivingEntity target);
    default boolean m_21660_() { return getRemainingPersistentAngerTime() > 0; }
    /**
     * Minecraft also clears the last attacker and anger target.
     */
    default void m_21662_() { m_6710_(null); setRemainingPersistentAngerTime(0); }
}
