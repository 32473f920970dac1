// Stand-in for the game's FenceBlock, for running the mod here: a block a player can place as a net.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {

    public FenceBlock(String name) {
        super(name);
    }
}
