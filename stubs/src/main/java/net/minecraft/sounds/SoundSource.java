// Stand-in for the game's SoundSource, for running the mod here.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
