// Stand-in for the game's VillagerType, for running the mod here: the types the mod names.
package net.minecraft.world.entity.npc;

public enum VillagerType {
    f_35819_, f_35820_, f_35821_, f_35822_
}
