// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (host replacement).
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    /**
     * Exact Math.atan2; the real method approximates with a lookup table.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static int floor(double value) { return (int) Math.floor(value); }
}
