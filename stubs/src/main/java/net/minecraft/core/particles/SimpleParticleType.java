// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType (host replacement).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }
    @Override public SimpleParticleType getType() { return this; }
}
