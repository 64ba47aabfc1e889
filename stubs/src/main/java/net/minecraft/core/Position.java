// Stand-in for Minecraft 1.20.1's net.minecraft.core.Position (host replacement).
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
