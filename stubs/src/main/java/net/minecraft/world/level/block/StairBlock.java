// Stand-in for the game's StairBlock, for running the mod here: a block that faces a direction.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class StairBlock extends Block {

    public static final Property<Direction> f_56841_ = new Property<>();

    public StairBlock(String name) {
        super(name);
    }
}
