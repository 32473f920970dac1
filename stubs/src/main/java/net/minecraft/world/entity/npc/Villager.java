// Stand-in for the game's Villager, for running the mod here: a mob with a trade and experience.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class Villager extends Mob {

    private VillagerData data = new VillagerData(null, null, 1);
    private int experience;

    public Villager(ServerLevel level) {
        super(level, 0.6, 1.95, 20);
    }

    public VillagerData m_7141_() {
        return data;
    }

    public void m_34375_(VillagerData data) {
        this.data = data;
    }

    public void m_35546_(int experience) {
        this.experience = experience;
    }
}
