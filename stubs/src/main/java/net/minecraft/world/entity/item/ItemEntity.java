// Stand-in for the game's ItemEntity, for running the mod here: a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {

    private final ItemStack stack;
    /** Host side: the ticks before a player can pick it up. */
    public int pickupDelay;
    private boolean glowing;

    public ItemEntity(ServerLevel level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25, 0.25);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }
}
