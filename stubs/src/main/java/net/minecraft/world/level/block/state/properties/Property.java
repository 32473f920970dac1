// Stand-in for the game's block state Property, for running the mod here: a key of a block state.
package net.minecraft.world.level.block.state.properties;

public final class Property<T> {
}
