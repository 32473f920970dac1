// Stand-in for the game's ServerGamePacketListenerImpl, for running the mod here: a player's connection.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;
    /** Host side: the packets sent to the player. */
    public final List<Packet> packets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet packet) {
        packets.add(packet);
        player.m_284548_().show(packet.toString());
    }
}
