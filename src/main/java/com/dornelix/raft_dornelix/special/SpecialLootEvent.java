/*
 * Spawns a tagged floating crate item near each server player whenever the level's m_46467_()
 * value is a multiple of 15000, and turns the pickup of such a crate into a bundle of items. The
 * tick handler calls spawnSpecialCrate, which uses findWaterSurface to pick a height. The NBT flag
 * written on the crate is the only link to onSpecialPickup, which cancels the normal pickup and
 * calls giveSpecialLoot.
 */
package com.dornelix.raft_dornelix.special;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

@Mod.EventBusSubscriber(modid = "raft_dornelix")
public class SpecialLootEvent {

    private static final Random RANDOM = new Random();
    /**
     * Divisor for the tick check: the crate spawns only when m_46467_() is 0, 15000, 30000 and so
     * on.
     */
    private static final int SPAWN_INTERVAL = 15000;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Filtering on the END phase and on ServerPlayer means the check runs once per player tick
        // and only on the server side.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            // Every player in the same level passes this test on the same tick, so each of them
            // gets a crate of their own.
            if (level.m_46467_() % SPAWN_INTERVAL == 0) {
                spawnSpecialCrate(player, level);
            }
        }
    }

    private static void spawnSpecialCrate(ServerPlayer player, ServerLevel level) {
        // The crate starts 60 below m_20185_() on that axis, and the Z offset is (nextDouble() −
        // 0.5) × 40, which lies in [−20, 20): a draw of 0.75 gives +10.
        double spawnX = player.m_20185_() - 60;
        double spawnZ = player.m_20189_() + (RANDOM.nextDouble() - 0.5) * 40;
        // The scan uses truncated integer coordinates, but the entity below keeps the exact
        // doubles. If no matching block is found, nothing spawns and the player gets no message.
        BlockPos surfacePos = findWaterSurface(level, (int)spawnX, (int)spawnZ, (int)player.m_20186_());
        if (surfacePos != null) {
            ItemStack specialStack = new ItemStack(Items.f_42275_);
            // Marks the crate so the pickup handler can recognise it
            specialStack.m_41784_().m_128379_("RaftDornelixSpecialLoot", true);
            specialStack.m_41714_(Component.m_237113_("§b§lCaisse Rare"));
            // Placed half a block above the Y of the found block.
            ItemEntity entity = new ItemEntity(level, spawnX, surfacePos.m_123342_() + 0.5, spawnZ, specialStack);
            entity.m_20334_(0.15, 0, 0);
            entity.m_146915_(true);
            level.m_7967_(entity);
            player.m_240418_(Component.m_237113_("§b§l✨ Une caisse légendaire dérive à l'horizon !"), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11897_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    private static BlockPos findWaterSurface(ServerLevel level, int x, int z, int playerY) {
        // Scans 30 positions from playerY+10 down to playerY−19 and returns the first, and so the
        // highest, block matching f_49990_, or null if none matches.
        for(int y = playerY + 10; y > playerY - 20; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) return pos;
        }
        return null;
    }

    @SubscribeEvent
    public static void onSpecialPickup(EntityItemPickupEvent event) {
        // Only server players are handled, and the && short-circuit means m_41783_ is read only
        // when m_41782_ reports true.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemEntity itemEntity = event.getItem();
            ItemStack stack = itemEntity.m_32055_();
            if (stack.m_41782_() && stack.m_41783_().m_128471_("RaftDornelixSpecialLoot")) {
                // Cancelling stops the normal pickup, so the tagged crate never reaches the
                // inventory; the entity is removed by hand instead and the loot is given.
                event.setCanceled(true);
                itemEntity.m_146870_();
                giveSpecialLoot(player);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }
    }

    private static void giveSpecialLoot(ServerPlayer player) {
        player.m_240418_(Component.m_237113_("§b§lCaisse Légendaire Ouverte !"), true);
        // Counts are 1–2, 2–5, 3–5 and exactly 1; giveItemToPlayer inserts into the inventory and
        // drops whatever does not fit.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42415_, 1 + RANDOM.nextInt(2)));
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42616_, 2 + RANDOM.nextInt(4)));
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42417_, 3 + RANDOM.nextInt(3)));
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42523_, 1));
        // A coin flip picks either 2–3 of f_41999_ or a single f_42690_.
        if (RANDOM.nextBoolean()) ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_41999_, 2 + RANDOM.nextInt(2)));
        else ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42690_, 1));
        // This plain stack has no RaftDornelixSpecialLoot tag, so picking it up later does not
        // trigger onSpecialPickup again.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42275_));
    }
}
