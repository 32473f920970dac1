// Stand-in for the game's ItemStack, for running the mod here: a count of one item, with a name and a tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {

    private final Items item;
    private final int count;
    private Component hoverName;
    private CompoundTag tag;

    public ItemStack(Items item) {
        this(item, 1);
    }

    public ItemStack(Items item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Items item) {
        return this.item == item;
    }

    public void m_41714_(Component name) {
        hoverName = name;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    @Override
    public String toString() {
        return count + " " + item + (hoverName == null ? "" : " " + hoverName);
    }
}
