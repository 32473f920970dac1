/*
 * Builds a one-time starter raft on a player's first server login and moves the player onto it.
 * onPlayerLoggedIn finds the first block, going down from near the top of the level above the
 * m_220360_ position, for which m_60795_ is false, and uses it as the raft center. It then calls
 * generateRaft and setupDeepSeaBeacon, teleports the player, sends a title and subtitle, and
 * finally adds the RaftStarted tag. That tag is the only guard, so the whole sequence runs again
 * for any player who lacks it.
 */
package com.dornelix.raft_dornelix.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "raft_dornelix")
public class RaftStarterEvent {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();

            // The tag is added only at the end of this block; any later login finds it and skips
            // all building.
            if (!player.m_19880_().contains("RaftStarted")) {

                BlockPos spawnPos = level.m_220360_();

                // Trouver le niveau de l'eau
                BlockPos waterPos = new BlockPos(spawnPos.m_123341_(), level.m_151558_() - 2, spawnPos.m_123343_());
                // Descends from two below m_151558_ while m_60795_ holds and stops at the first
                // other block or at m_141937_; that block becomes the center and is overwritten by
                // the raft deck.
                while (waterPos.m_123342_() > level.m_141937_() && level.m_8055_(waterPos).m_60795_()) {
                    waterPos = waterPos.m_7495_();
                }

                BlockPos center = waterPos;

                // Raft first, then beacon: setupDeepSeaBeacon starts at the center's m_7495_ and
                // walks only downward, so it never touches the deck.
                generateRaft(level, center);
                setupDeepSeaBeacon(level, center);

                // Adding +0.5 to x and -0.5 to z puts the player in the column at z-1, the chest's
                // column, 2.1 above the center.
                player.m_6021_(center.m_123341_() + 0.5, center.m_123342_() + 2.1, center.m_123343_() - 0.5);

                player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§b§lRaft par Atelier Corail")));
                player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("§6Bonne survie à toi !")));

                player.m_20049_("RaftStarted");
            }
        }
    }

    private static void setupDeepSeaBeacon(ServerLevel level, BlockPos raftPos) {
        BlockPos floorPos = raftPos.m_7495_();
        // Walks down past blocks that are m_60795_ or f_49990_ and stops at the first other block
        // or at m_141937_.
        while (floorPos.m_123342_() > level.m_141937_() && (level.m_8055_(floorPos).m_60795_() || level.m_8055_(floorPos).m_60713_(Blocks.f_49990_))) {
            floorPos = floorPos.m_7495_();
        }

        // Places a 3×3 of f_50075_ at floor level centred under the raft, replacing what was
        // there; f_50273_ goes one above the middle and f_50209_ two above.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.m_46597_(floorPos.m_7918_(x, 0, z), Blocks.f_50075_.m_49966_());
            }
        }
        level.m_46597_(floorPos.m_7494_(), Blocks.f_50273_.m_49966_());
        level.m_46597_(floorPos.m_6630_(2), Blocks.f_50209_.m_49966_());
    }

    private static void generateRaft(ServerLevel level, BlockPos center) {
        // The deck is 5 wide (x -2..2) by 4 deep (z -2..1) of f_50705_, with f_50132_ at the very
        // center as the base of a column.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 1; z++) {
                if (x == 0 && z == 0) {
                    level.m_46597_(center.m_7918_(x, 0, z), Blocks.f_50132_.m_49966_());
                } else {
                    level.m_46597_(center.m_7918_(x, 0, z), Blocks.f_50705_.m_49966_());
                }
            }
        }
        // The column is f_50132_ at heights 1 and 2, topped at 3 by f_50681_ with
        // LanternBlock.f_153459_ set to false.
        level.m_46597_(center.m_7918_(0, 1, 0), Blocks.f_50132_.m_49966_());
        level.m_46597_(center.m_7918_(0, 2, 0), Blocks.f_50132_.m_49966_());
        level.m_46597_(center.m_7918_(0, 3, 0), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, false));
        // Row z=2 adds a 3-wide deck row with SOUTH-facing f_50086_ on top, and z=3 adds one
        // centred block, narrowing the front to a point.
        for (int x = -1; x <= 1; x++) {
            level.m_46597_(center.m_7918_(x, 0, 2), Blocks.f_50705_.m_49966_());
            level.m_46597_(center.m_7918_(x, 1, 2), Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.SOUTH));
        }

        level.m_46597_(center.m_7918_(0, 0, 3), Blocks.f_50705_.m_49966_());
        level.m_46597_(center.m_7918_(0, 1, 3), Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.SOUTH));
        // Side stairs at x=-2 face EAST and at x=2 face WEST for z -2, -1 and 1; z=0 is skipped,
        // which leaves a gap in each side on the column's row.
        for (int z = -2; z <= 1; z++) {
            if (z == 0) continue;
            level.m_46597_(center.m_7918_(-2, 1, z), Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST));
            level.m_46597_(center.m_7918_(2, 1, z), Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST));
        }
        // The back row at z=-2 covers x -1..1 facing NORTH; the x=±2 corners were already set by
        // the side loop.
        for (int x = -1; x <= 1; x++) {
            level.m_46597_(center.m_7918_(x, 1, -2), Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.NORTH));
        }

        BlockPos chestPos = center.m_7918_(0, 1, -1);
        // The chest must be placed before m_7702_ is called, since only then can its
        // ChestBlockEntity be returned.
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());

        // Logique pour remplir le coffre
        BlockEntity be = level.m_7702_(chestPos);
        // Slot 0 gets 5 of f_42406_ and slot 1 gets one f_42523_; if the block entity is not a
        // ChestBlockEntity, the chest stays empty.
        if (be instanceof ChestBlockEntity chest) {
            chest.m_6836_(0, new ItemStack(Items.f_42406_, 5));
            chest.m_6836_(1, new ItemStack(Items.f_42523_));
        }
    }
}
