// Stand-in for the game's FishingHook, for running the mod here: the bobber at the end of a player's line.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class FishingHook extends Entity {

    public FishingHook(ServerLevel level) {
        super(level, 0.25, 0.25);
    }
}
