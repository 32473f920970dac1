// Stand-in for the game's ChestBlockEntity, for running the mod here: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity {

    private final ItemStack[] items = new ItemStack[27];

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Host side: the stack in that slot, or null. */
    public ItemStack getItem(int slot) {
        return items[slot];
    }
}
