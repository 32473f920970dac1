// Stand-in for the game's VillagerData, for running the mod here: a villager's profession, type and level.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession, VillagerType type, int level) {

    public VillagerData m_35565_(VillagerProfession profession) {
        return new VillagerData(profession, type, level);
    }

    public VillagerData m_35567_(VillagerType type) {
        return new VillagerData(profession, type, level);
    }

    public VillagerData m_35561_(int level) {
        return new VillagerData(profession, type, level);
    }
}
