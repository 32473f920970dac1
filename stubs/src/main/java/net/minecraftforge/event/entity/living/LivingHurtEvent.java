// Stand-in for Forge's LivingHurtEvent, for running the mod here: a living entity is about to be hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingHurtEvent extends Event {

    private final LivingEntity entity;

    public LivingHurtEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
