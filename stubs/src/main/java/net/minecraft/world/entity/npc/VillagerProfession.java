// Stand-in for the game's VillagerProfession, for running the mod here: the professions the mod names.
package net.minecraft.world.entity.npc;

public enum VillagerProfession {
    f_35586_, f_35588_, f_35590_, f_35591_, f_35594_, f_35598_
}
