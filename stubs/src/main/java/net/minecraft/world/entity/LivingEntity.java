// Stand-in for the game's LivingEntity, for running the mod here: an entity with health that can be hurt.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {

    private float health;

    public LivingEntity(ServerLevel level, double width, double height, float health) {
        super(level, width, height);
        this.health = health;
    }

    /** A cancelled LivingHurtEvent spares the entity. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this))) return false;
        health = Math.max(0, health - amount);
        return true;
    }

    /** Host side: the health left. */
    public float getHealth() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }
}
