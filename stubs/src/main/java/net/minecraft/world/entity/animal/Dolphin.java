// Stand-in for the game's Dolphin, for running the mod here.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class Dolphin extends Mob {

    public Dolphin(ServerLevel level) {
        super(level, 0.9, 0.6, 10);
    }
}
