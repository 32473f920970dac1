// Stand-in for the game's Entity, for running the mod here: a body with a position, a motion, tags and a name in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    private final double width;
    private final double height;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public boolean f_19812_;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean customNameVisible;
    private boolean silent;
    private boolean removed;

    public Entity(ServerLevel level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** The box stands on the position, width wide and height high. */
    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean m_20069_() {
        // Checks only the block at the floored position, unlike the game, which tracks each tick
        // whether the entity's box touches water.
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        // Keeps any number of tags, unlike the game, which refuses new ones past 1024 and returns
        // false.
        return tags.add(tag);
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    public Component m_7770_() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public double m_20280_(Entity other) {
        Vec3 way = m_20182_().m_82546_(other.m_20182_());
        return way.f_82479_ * way.f_82479_ + way.f_82480_ * way.f_82480_ + way.f_82481_ * way.f_82481_;
    }

    public double m_20270_(Entity other) {
        return Math.sqrt(m_20280_(other));
    }

    /** Host side: one tick of motion, by the delta movement. */
    public void move() {
        // No gravity, drag or collision applies here, unlike the game's item ticks, so an item
        // keeps its motion until something sets it.
        m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }
}
