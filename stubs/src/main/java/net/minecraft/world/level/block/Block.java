// Stand-in for the game's Block, for running the mod here: a kind of block, printed as its name.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public BlockState m_49966_() {
        return new BlockState(this, Map.of());
    }

    @Override
    public String toString() {
        return name;
    }
}
