// Stand-in for the game's LanternBlock, for running the mod here: a block that can hang.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LanternBlock extends Block {

    public static final Property<Boolean> f_153459_ = new Property<>();

    public LanternBlock(String name) {
        super(name);
    }
}
