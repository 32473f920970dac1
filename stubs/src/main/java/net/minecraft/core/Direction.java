// Stand-in for the game's Direction, for running the mod here.
package net.minecraft.core;

public enum Direction {
    NORTH, SOUTH, WEST, EAST
}
