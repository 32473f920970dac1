// Stand-in for the game's EntityType, for running the mod here: makes new entities of the kinds the mod names.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.npc.Villager;

public class EntityType<T extends Entity> {

    public static final EntityType<Dolphin> f_20559_ = new EntityType<>(Dolphin::new);
    public static final EntityType<Villager> f_20492_ = new EntityType<>(Villager::new);

    private final Function<ServerLevel, T> factory;

    private EntityType(Function<ServerLevel, T> factory) {
        this.factory = factory;
    }

    /** The new entity is not in the level yet. */
    public T m_20615_(ServerLevel level) {
        return factory.apply(level);
    }
}
