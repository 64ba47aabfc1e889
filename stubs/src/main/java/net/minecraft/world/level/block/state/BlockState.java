// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (host replacement).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final boolean solid;

    public BlockState(Block block, boolean solid) { this.block = block; this.solid = solid; }
    public boolean isAir() { return !solid; }
    /**
     * Ignores level and pos and returns the fixed solid flag, where Minecraft works it out from
     * the block's shape.
     */
    public boolean m_60838_(Level level, BlockPos pos) { return solid; }
}
