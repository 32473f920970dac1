// Stand-in for the game's SoundEvents, for running the mod here: the sounds the mod plays.
package net.minecraft.sounds;

public enum SoundEvents {
    f_11897_, f_11913_, f_12496_, f_12630_
}
