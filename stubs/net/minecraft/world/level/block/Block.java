// Stand-in for Minecraft's Block (simplified constructor: solid and fluid flags), not its code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    public final boolean solid;
    public final FluidState fluid;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean solid, boolean fluid) {
        this.solid = solid;
        this.fluid = new FluidState(!fluid);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
