// Stand-in for the game's PathNavigation, for running the mod here: heads a mob straight for a point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {

    private final Mob mob;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** The mob's motion points at the point, as long as the way there but no longer than the speed. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        Vec3 way = new Vec3(x, y, z).m_82546_(mob.m_20182_());
        Vec3 step = way.m_82541_().m_82490_(Math.min(way.length(), speed));
        mob.m_20334_(step.f_82479_, step.f_82480_, step.f_82481_);
        return true;
    }
}
