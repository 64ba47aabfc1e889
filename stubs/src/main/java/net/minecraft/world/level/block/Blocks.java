// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (host replacement).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block f_50652_ = new Block(true);
    private Blocks() {}
}
