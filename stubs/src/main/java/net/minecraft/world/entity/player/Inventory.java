// Stand-in for the game's player Inventory, for running the mod here: the stacks a player carries, one a slot in 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    /** Host side: the stacks, in the order they came. */
    public final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        return items.size() < 36 && items.add(stack);
    }
}
