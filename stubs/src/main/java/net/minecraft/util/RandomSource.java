// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (host replacement).
package net.minecraft.util;

import java.util.Random;

/**
 * A class backed by java.util.Random; the game's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;
    public RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double nextDouble() { return random.nextDouble(); }
    public float nextFloat() { return random.nextFloat(); }
}
