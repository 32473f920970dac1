// Stand-in for the game's BlockEntity, for running the mod here: what a block holds beside its state.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
