/*
 * Places small random structures at a block matching Blocks.f_49990_, 70–99 blocks from a player,
 * on a counter shared by every player's ticks. Every 800 handled END ticks, trySpawnStructure
 * picks a spot and finds a height with findWaterSurface. If isAreaClear sees no existing platform
 * block nearby, it builds either an abandoned raft with random chest loot (70%) or a 5×5 platform
 * with a named villager (30%).
 */
package com.dornelix.raft_dornelix.structures;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "raft_dornelix")
public class OceanStructuresEvent {

    private static final Random RANDOM = new Random();
    /**
     * Static and shared: every server player's END tick increments it, so with three players
     * online the 800 threshold is reached three times as often. The player whose tick reaches it
     * gets the structure.
     */
    private static int checkCooldown = 0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            checkCooldown++;
            if (checkCooldown >= 800) {
                checkCooldown = 0;
                trySpawnStructure(player, level);
            }
        }
    }

    private static void trySpawnStructure(ServerPlayer player, ServerLevel level) {
        // The direction is m_146908_() plus 90 degrees; a value of 0 gives 90°, with cos 0 and sin
        // 1, so the whole 70–99 block offset lands on Z.
        double angle = Math.toRadians(player.m_146908_() + 90);
        double dist = 70 + RANDOM.nextInt(30);
        int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
        int z = (int) (player.m_20189_() + Math.sin(angle) * dist);
        BlockPos surfacePos = findWaterSurface(level, x, z, (int) player.m_20186_());
        if (surfacePos != null && isAreaClear(level, surfacePos)) {
            // nextInt(100) below 70 covers 70 of the 100 values, giving the abandoned raft 70% and
            // the merchant raft 30%.
            if (RANDOM.nextInt(100) < 70) generateAbandonedRaft(level, surfacePos);
            else generateMerchantRaft(level, surfacePos);
        }
    }

    private static boolean isAreaClear(ServerLevel level, BlockPos pos) {
        // Samples a 13×13 grid at 5-block steps over ±30, on the surface Y only. Finding either
        // platform block used by the two generators rejects the spot, which keeps new structures
        // from overlapping older ones at that height.
        for (int x = -30; x <= 30; x += 5) {
            for (int z = -30; z <= 30; z += 5) {
                BlockPos checkPos = pos.m_7918_(x, 0, z);
                if (level.m_8055_(checkPos).m_60713_(Blocks.f_50705_) || level.m_8055_(checkPos).m_60713_(Blocks.f_50741_)) return false;
            }
        }
        return true;
    }

    private static void generateAbandonedRaft(ServerLevel level, BlockPos pos) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // nextFloat() above 0.2 keeps each of the 9 tiles with about 80% chance, so the
                // raft can have gaps.
                if (RANDOM.nextFloat() > 0.2f) level.m_46597_(pos.m_7918_(x, 0, z), Blocks.f_50705_.m_49966_());
            }
        }
        BlockPos chestPos = pos.m_7494_();
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
        // The block entity is fetched after the block is placed, and the instanceof check skips
        // filling when it is not a ChestBlockEntity.
        BlockEntity be = level.m_7702_(chestPos);
        if (be instanceof ChestBlockEntity chest) fillRandomLoot(chest);
    }

    private static void fillRandomLoot(ChestBlockEntity chest) {
        // Makes 3–6 draws into random slots 0–26; a repeated slot overwrites the earlier stack, so
        // the chest may end up with fewer stacks than draws.
        int itemsCount = 3 + RANDOM.nextInt(4);
        for (int i = 0; i < itemsCount; i++) {
            int slot = RANDOM.nextInt(27);
            // The roll bands are 0–29 (30%), 30–54 (25%), 55–74 (20%), 75–89 (15%) and 90–99
            // (10%). Each band then picks an item and a count: a roll of 60 with a switch value of
            // 1 gives 4–7 of f_42413_.
            int roll = RANDOM.nextInt(100);
            ItemStack stack;
            if (roll < 30) stack = new ItemStack(RANDOM.nextBoolean() ? Items.f_42580_ : Items.f_42406_, 2 + RANDOM.nextInt(3));
            else if (roll < 55) stack = new ItemStack(RANDOM.nextBoolean() ? Items.f_42416_ : Items.f_151052_, 1 + RANDOM.nextInt(3));
            else if (roll < 75) stack = switch (RANDOM.nextInt(3)) { case 0 -> new ItemStack(Items.f_42428_); case 1 -> new ItemStack(Items.f_42413_, 4 + RANDOM.nextInt(4)); default -> new ItemStack(Items.f_42000_, 8); };
            else if (roll < 90) stack = switch (RANDOM.nextInt(3)) { case 0 -> new ItemStack(Items.f_42799_, 1 + RANDOM.nextInt(2)); case 1 -> new ItemStack(Items.f_42800_, 1); default -> new ItemStack(Items.f_42801_, 1); };
            else stack = new ItemStack(RANDOM.nextBoolean() ? Items.f_42417_ : Items.f_42656_, 1);
            chest.m_6836_(slot, stack);
        }
    }

    private static void generateMerchantRaft(ServerLevel level, BlockPos pos) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) level.m_46597_(pos.m_7918_(x, 0, z), Blocks.f_50741_.m_49966_());
        }
        // These two blocks sit one level up on opposite edges of the 5×5 platform, and the chest
        // placed here gets no loot.
        level.m_46597_(pos.m_7918_(0, 1, 2), Blocks.f_50681_.m_49966_());
        level.m_46597_(pos.m_7918_(0, 1, -2), Blocks.f_50087_.m_49966_());
        Villager merchant = EntityType.f_20492_.m_20615_(level);
        // If m_20615_ returns null, the platform and its blocks stay but no villager spawns.
        if (merchant != null) {
            // Centred on the middle block of the platform, one level above it.
            merchant.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
            merchant.m_6593_(Component.m_237113_("§6Naufragé"));
            merchant.m_20340_(true);
            int profRoll = RANDOM.nextInt(100);
            // The first two professions get 20% each and the other four get 15% each; a roll of 45
            // falls in the 40–54 band.
            VillagerProfession profession = profRoll < 20 ? VillagerProfession.f_35586_ : profRoll < 40 ? VillagerProfession.f_35591_ : profRoll < 55 ? VillagerProfession.f_35594_ : profRoll < 70 ? VillagerProfession.f_35588_ : profRoll < 85 ? VillagerProfession.f_35590_ : VillagerProfession.f_35598_;
            // Each of the four types is chosen with 25% chance.
            VillagerType type = switch (RANDOM.nextInt(4)) { case 0 -> VillagerType.f_35820_; case 1 -> VillagerType.f_35822_; case 2 -> VillagerType.f_35819_; default -> VillagerType.f_35821_; };
            merchant.m_34375_(merchant.m_7141_().m_35565_(profession).m_35567_(type).m_35561_(2));
            merchant.m_35546_(10);
            level.m_7967_(merchant);
        }
    }

    private static BlockPos findWaterSurface(ServerLevel level, int x, int z, int playerY) {
        // Scans 30 levels from playerY+10 down to playerY−19 and returns the highest match; a
        // playerY of 62 checks 72 down to 43.
        for(int y = playerY + 10; y > playerY - 20; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) return pos;
        }
        return null;
    }
}
