// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes (host replacement).
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Plain named instances that are not registered, unlike the game's particle types.
     */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    private ParticleTypes() {}
}
