// Stand-in for the game's network Packet, for running the mod here: what a server sends a player.
package net.minecraft.network.protocol;

public interface Packet {
}
