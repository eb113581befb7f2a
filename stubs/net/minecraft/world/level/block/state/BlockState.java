// Stand-in for Minecraft's BlockState, not its code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts; Minecraft's cave and void air count too.
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.solid;
    }

    public FluidState getFluidState() {
        return block.fluid;
    }
}
