// Stand-in for the game's Mob, for running the mod here: a living entity that can be steered to a point.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class Mob extends LivingEntity {

    private final PathNavigation navigation = new PathNavigation(this);
    private boolean persistenceRequired;

    public Mob(ServerLevel level, double width, double height, float health) {
        super(level, width, height, health);
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }
}
