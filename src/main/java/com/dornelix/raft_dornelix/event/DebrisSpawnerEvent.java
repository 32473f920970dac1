/*
 * Moves, catches and spawns floating item entities around each server player, and turns a tagged
 * f_42768_ item into random loot when it is picked up. On each END-phase player tick,
 * applyCurrentAndNets drifts items along the m_20185_ axis, then handleHookLogic pulls items near
 * the player's f_36083_, and on some ticks spawnDebrisWave adds new items 45 units behind the
 * player. spawnFloatingDebris puts the RaftDornelixLootBarrel tag on its rarest result, and
 * onItemPickup looks for exactly that tag to cancel the pickup and call giveLootToPlayer. All
 * randomness comes from the one shared RANDOM.
 */
package com.dornelix.raft_dornelix.event;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

@Mod.EventBusSubscriber(modid = "raft_dornelix")
public class DebrisSpawnerEvent {

    private static final Random RANDOM = new Random();
    private static final double CURRENT_SPEED = 0.15;
    /**
     * New debris appears this far behind the player on m_20185_, and DESPAWN_DISTANCE removes it
     * once it is 55 ahead, so each item covers about 100 units before it is discarded.
     */
    private static final double SPAWN_DISTANCE = 45.0;
    private static final double DESPAWN_DISTANCE = 55.0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per player tick rather than for
        // both phases; the ServerPlayer check keeps it on the server side.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();

            // The current runs before the hook, so for items within reach of the hook the values
            // written by handleHookLogic are the last ones set this tick.
            applyCurrentAndNets(player, level);
            handleHookLogic(player, level);

            // On ticks where m_46467_ is a multiple of 30, half of the rolls (nextInt(100) below
            // 50) start a wave; the roll is made per player, so two players can each get a wave on
            // the same tick.
            if (level.m_46467_() % 30 == 0 && RANDOM.nextInt(100) < 50) {
                spawnDebrisWave(player, level);
            }
        }
    }

    private static void applyCurrentAndNets(ServerPlayer player, ServerLevel level) {
        // The 65-unit box is wider than DESPAWN_DISTANCE, so items that have drifted past 55 are
        // still found here and removed.
        AABB area = player.m_20191_().m_82400_(65.0);
        List<ItemEntity> items = level.m_45976_(ItemEntity.class, area);

        for (ItemEntity item : items) {
            // Only items for which m_20069_ holds, or whose own block is f_49990_, are touched;
            // all others keep their motion.
            if (item.m_20069_() || level.m_8055_(item.m_20183_()).m_60713_(Blocks.f_49990_)) {
                // Only the m_20185_ axis is checked: an item 56 ahead on it is discarded, while
                // one 56 away on another axis keeps drifting.
                if (item.m_20185_() > player.m_20185_() + DESPAWN_DISTANCE) {
                    item.m_146870_();
                    continue;
                }

                // A FenceBlock in the item's block or in the block at m_7495_ of it counts as a
                // net.
                boolean isCaughtInNet = level.m_8055_(item.m_20183_()).m_60734_() instanceof FenceBlock ||
                        level.m_8055_(item.m_20183_().m_7495_()).m_60734_() instanceof FenceBlock;

                if (!isCaughtInNet) {
                    // The middle component keeps the item's own value from m_20184_; the other two
                    // become CURRENT_SPEED and zero.
                    item.m_20334_(CURRENT_SPEED, item.m_20184_().f_82480_, 0.0);
                } else {
                    // All three components are zeroed again on every call, so a caught item stays
                    // put for as long as the fence is there.
                    item.m_20334_(0, 0, 0);
                }
                item.f_19812_ = true;
            }
        }
    }

    private static void handleHookLogic(ServerPlayer player, ServerLevel level) {
        // Runs only while the player has an f_36083_ and m_20069_ holds for it.
        if (player.f_36083_ != null && player.f_36083_.m_20069_()) {
            AABB hookArea = player.f_36083_.m_20191_().m_82400_(4.0);
            List<ItemEntity> nearbyItems = level.m_45976_(ItemEntity.class, hookArea);
            for (ItemEntity item : nearbyItems) {
                // Built from the difference of the player's and the item's m_20182_, passed
                // through m_82541_ and then m_82490_(0.4), so its length does not depend on how
                // far away the item is.
                Vec3 motion = player.m_20182_().m_82546_(item.m_20182_()).m_82541_().m_82490_(0.4);
                // The middle component is replaced by a fixed 0.1; only the first and third come
                // from the computed vector.
                item.m_20334_(motion.f_82479_, 0.1, motion.f_82481_);
                item.f_19812_ = true;
            }
        }
    }

    private static void spawnDebrisWave(ServerPlayer player, ServerLevel level) {
        // Gives 1 to 3 items per wave.
        int count = 1 + RANDOM.nextInt(3);
        for (int i = 0; i < count; i++) {
            double spawnX = player.m_20185_() - SPAWN_DISTANCE;
            // Spreads items up to 25 either side of the player's m_20189_; for example, nextDouble
            // 0.9 gives +20.
            double spawnZ = player.m_20189_() + (RANDOM.nextDouble() - 0.5) * 50;

            // The casts truncate toward zero, so a spawnX of -10.7 becomes -10 and not -11.
            BlockPos surfacePos = findWaterSurface(level, (int)spawnX, (int)spawnZ, (int)player.m_20186_());

            // A column with no water in range skips that item, so a wave can add fewer than count
            // items, or none.
            if (surfacePos != null) {
                spawnFloatingDebris(level, spawnX, surfacePos.m_123342_() + 0.8, spawnZ);
            }
        }
    }

    private static void spawnFloatingDebris(ServerLevel level, double x, double y, double z) {
        // Chance bands: 0–39 gives f_42647_ (40%), 40–69 f_42398_ (30%), 70–84 f_41870_ (15%),
        // 85–94 f_42401_ (10%) and 95–99 a tagged f_42768_ (5%).
        int chance = RANDOM.nextInt(100);
        ItemStack stack;

        if (chance < 40) stack = new ItemStack(Items.f_42647_);
        else if (chance < 70) stack = new ItemStack(Items.f_42398_);
        else if (chance < 85) stack = new ItemStack(Items.f_41870_);
        else if (chance < 95) stack = new ItemStack(Items.f_42401_);
        else {
            stack = new ItemStack(Items.f_42768_);
            // Only this branch sets the tag that onItemPickup tests; the other four results are
            // ordinary items.
            stack.m_41784_().m_128379_("RaftDornelixLootBarrel", true);
        }

        ItemEntity item = new ItemEntity(level, x, y, z, stack);

        item.m_32010_(10);
        item.m_20334_(CURRENT_SPEED, 0, 0);

        level.m_7967_(item);
    }

    private static BlockPos findWaterSurface(ServerLevel level, int x, int z, int playerY) {
        // Scans from 10 above playerY down to 19 below (30 positions) and returns the highest
        // f_49990_ block; for example, playerY 63 checks 73 down to 44.
        for (int y = playerY + 10; y > playerY - 20; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                return pos;
            }
        }
        return null;
    }
    /**
     * Intercepts pickups of the tagged f_42768_ stack; because the && chain short-circuits,
     * m_41783_ is read only after m_41782_ passes, and untagged f_42768_ stacks are picked up
     * normally.
     */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemEntity itemEntity = event.getItem();
            ItemStack pickedUpStack = itemEntity.m_32055_();

            // Vérification du tag spécifique
            if (pickedUpStack.m_150930_(Items.f_42768_) && pickedUpStack.m_41782_() && pickedUpStack.m_41783_().m_128471_("RaftDornelixLootBarrel")) {

                // 1. On annule le ramassage du tonneau (il disparaît, pas dans l'inventaire)
                event.setCanceled(true);

                // 2. On donne directement les objets au joueur
                giveLootToPlayer(player);

                // 3. On supprime le tonneau du jeu (il est "consommé")
                itemEntity.m_146870_();
            }
        }
    }
    /**
     * Gives 2 to 4 random stacks and then one untagged f_42768_; that stack lacks the tag, so
     * picking it up again never triggers more loot.
     */
    private static void giveLootToPlayer(ServerPlayer player) {
        int slots = 2 + RANDOM.nextInt(3); // Entre 2 et 4 items
        for (int i = 0; i < slots; i++) {
            // Roll bands: 0–19 gives f_41837_ (1–2), 20–44 f_42594_ (1–3), 45–59 f_42749_ (2–5),
            // 60–74 one of two items (1–3), 75–89 a rare pick and 90–99 an extra pick.
            int roll = RANDOM.nextInt(100);
            ItemStack lootStack;

            if (roll < 20) lootStack = new ItemStack(Items.f_41837_, 1 + RANDOM.nextInt(2));
            else if (roll < 45) lootStack = new ItemStack(Items.f_42594_, 1 + RANDOM.nextInt(3));
            else if (roll < 60) lootStack = new ItemStack(Items.f_42749_, 2 + RANDOM.nextInt(4));
            else if (roll < 75) lootStack = new ItemStack(RANDOM.nextBoolean() ? Items.f_42620_ : Items.f_42619_, 1 + RANDOM.nextInt(3));
            else if (roll < 90) {
                // The four rare choices are equally likely, so each has 15% / 4 = 3.75% per slot.
                int rareType = RANDOM.nextInt(4);
                lootStack = switch (rareType) {
                    case 0 -> new ItemStack(Items.f_42416_, 1);
                    case 1 -> new ItemStack(Items.f_42406_, 1);
                    case 2 -> new ItemStack(Items.f_42329_, 1 + RANDOM.nextInt(2));
                    default -> new ItemStack(Items.f_42276_, 1);
                };
            } else {
                // The three extra choices are equally likely, about 3.3% each per slot; the
                // default case gives a single item.
                int extraType = RANDOM.nextInt(3);
                lootStack = switch (extraType) {
                    case 0 -> new ItemStack(Items.f_41832_, 2);
                    case 1 -> new ItemStack(Items.f_42484_, 1);
                    default -> new ItemStack(Items.f_42448_);
                };
            }

            // The Forge helper is used instead of adding straight to the inventory, so anything
            // that does not fit is dropped at the player rather than lost.
            ItemHandlerHelper.giveItemToPlayer(player, lootStack);
        }

        // On redonne un Barrel vide au joueur à la place de celui ramassé
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.f_42768_));
    }
}
