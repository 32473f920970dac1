// Stand-in for the game's DamageSource, for running the mod here: who dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public record DamageSource(LivingEntity attacker) {
}
