/*
 * Gives each server player one named f_20559_ Dolphin that circles them, chases and damages them
 * in water, and can periodically eat a f_50705_ block near them. Three static maps keyed by player
 * UUID hold the state: the player's shark UUID, the time of its last hit, and any running
 * RaftAttack. Each END-phase player tick runs manageShark, which finds or respawns the shark and
 * moves it, then updateActiveAttack, which advances any running attack, and then may start a new
 * attack. onSharkHurt ends an attack early when its shark takes damage.
 */
package com.dornelix.raft_dornelix.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "raft_dornelix")
public class SharkEvent {

    private static final Random RANDOM = new Random();
    /**
     * Player UUID to that player's shark UUID; manageShark writes it, and the periodic cleanup
     * keeps only sharks whose UUID is one of its values.
     */
    private static final Map<UUID, UUID> PLAYER_SHARK_MAP = new HashMap<>();
    /**
     * Player UUID to the m_46467_ value at the last hit; a missing entry reads as 0.
     */
    private static final Map<UUID, Long> SHARK_ATTACK_COOLDOWN = new HashMap<>();

    /**
     * Holds at most one attack per player; while an entry exists, manageShark skips its chase and
     * circling.
     */
    private static final Map<UUID, RaftAttack> ACTIVE_ATTACKS = new HashMap<>();

    /**
     * Holds the block being eaten and the number of calls left before it is replaced with
     * f_49990_.
     */
    private static class RaftAttack {
        BlockPos targetPos;
        int timer;

        RaftAttack(BlockPos pos) {
            this.targetPos = pos;
            // Counts down once per updateActiveAttack call, so a block lasts 100 END-phase ticks.
            this.timer = 100;
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();

            // Order matters: manageShark respawns a lost shark first so that updateActiveAttack
            // can find it; if the shark is still missing, the attack is dropped.
            manageShark(player, level);

            updateActiveAttack(player, level);

            // Lancer une nouvelle attaque sous l'eau (toutes les 4 min, 40% chance)
            if (level.m_46467_() % 4800 == 0 && !ACTIVE_ATTACKS.containsKey(player.m_20148_())) {
                // A passing roll can still start nothing, since initiateRaftAttack needs a nearby
                // shark and a f_50705_ block below the player.
                if (RANDOM.nextInt(100) < 40) {
                    initiateRaftAttack(player, level);
                }
            }
        }
    }

    private static void updateActiveAttack(ServerPlayer player, ServerLevel level) {
        RaftAttack attack = ACTIVE_ATTACKS.get(player.m_20148_());
        if (attack == null) return;

        UUID sharkUUID = PLAYER_SHARK_MAP.get(player.m_20148_());
        Entity shark = sharkUUID != null ? level.m_8791_(sharkUUID) : null;

        // Each call puts the shark back at the target's center, half a unit below it, with zero
        // motion, so it stays pinned under the block for the whole attack.
        if (shark instanceof Dolphin s && s.m_6084_()) {
            s.m_7678_(attack.targetPos.m_123341_() + 0.5, attack.targetPos.m_123342_() - 0.5, attack.targetPos.m_123343_() + 0.5, s.m_146908_(), s.m_146909_());
            s.m_20334_(0.0, 0.0, 0.0);

            // Son de grignotage sous l'eau
            if (attack.timer % 20 == 0) {
                level.m_5594_(null, attack.targetPos, SoundEvents.f_12630_, SoundSource.BLOCKS, 0.8f, 0.6f);
            }

            attack.timer--;
            // Reached after 100 calls; removing the entry lets a later attack start for this
            // player.
            if (attack.timer <= 0) {
                // Destruction finale
                level.m_46597_(attack.targetPos, Blocks.f_49990_.m_49966_());
                level.m_5594_(null, attack.targetPos, SoundEvents.f_11913_, SoundSource.BLOCKS, 0.5f, 0.5f);
                ACTIVE_ATTACKS.remove(player.m_20148_());
                player.m_240418_(Component.m_237113_("§cPlanche dévorée !"), true);
            }
        } else {
            // Si le requin est mort ou a disparu, on arrête l'attaque
            ACTIVE_ATTACKS.remove(player.m_20148_());
        }
    }

    private static void initiateRaftAttack(ServerPlayer player, ServerLevel level) {
        UUID sharkUUID = PLAYER_SHARK_MAP.get(player.m_20148_());
        if (sharkUUID == null) return;

        Entity shark = level.m_8791_(sharkUUID);
        // No attack starts when the shark is not found or is more than 20 away by m_20270_.
        if (shark == null || shark.m_20270_(player) > 20) return;

        BlockPos pPos = player.m_20183_();
        // Scans a 7×7 area one below the player, x outer and z inner, and takes the first f_50705_
        // found, starting from the (-3,-3) corner; if none is found, nothing starts until the next
        // multiple of 4800.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                BlockPos target = pPos.m_7918_(x, -1, z);
                if (level.m_8055_(target).m_60713_(Blocks.f_50705_)) {
                    ACTIVE_ATTACKS.put(player.m_20148_(), new RaftAttack(target));

                    // Avertissement visuel
                    player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§c§lATTENTION !")));
                    player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("§6Le requin dévore le radeau !")));
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onSharkHurt(LivingHurtEvent event) {
        Entity victim = event.getEntity();
        // Matches on the Requin text in the name, which manageShark puts on every shark it spawns.
        if (victim instanceof Dolphin && victim.m_7770_() != null && victim.m_7770_().getString().contains("Requin")) {
            for (Map.Entry<UUID, RaftAttack> entry : ACTIVE_ATTACKS.entrySet()) {
                UUID playerUUID = entry.getKey();
                UUID sharkUUID = PLAYER_SHARK_MAP.get(playerUUID);

                // The return right after the removal is needed, because continuing to iterate a
                // HashMap after removing from it throws ConcurrentModificationException.
                if (victim.m_20148_().equals(sharkUUID)) {
                    ACTIVE_ATTACKS.remove(playerUUID);
                    if (victim.m_9236_().m_46003_(playerUUID) instanceof ServerPlayer sp) {
                        sp.m_240418_(Component.m_237113_("§aRadeau sauvé !"), true);
                    }

                    // Reverses and doubles the current motion and forces the middle component to
                    // 0; for example, (0.3, y, -0.1) becomes (-0.6, 0, 0.2).
                    Vec3 flee = victim.m_20184_().m_82490_(-2.0);
                    victim.m_20334_(flee.f_82479_, 0, flee.f_82481_);
                    return;
                }
            }
        }
    }

    private static void manageShark(ServerPlayer player, ServerLevel level) {
        UUID sharkUUID = PLAYER_SHARK_MAP.get(player.m_20148_());
        Dolphin shark = null;

        if (sharkUUID != null) {
            Entity entity = level.m_8791_(sharkUUID);
            // A shark that is not found, or for which m_6084_ is false, leaves shark null, and a
            // replacement is spawned further down.
            if (entity instanceof Dolphin d && d.m_6084_()) {
                shark = d;
            }
        }
        // Every 200 counts, named sharks within 100 blocks that no player tracks are removed.
        if (level.m_46467_() % 200 == 0) {
            AABB searchBox = player.m_20191_().m_82400_(100);
            List<Dolphin> sharks = level.m_6443_(Dolphin.class, searchBox,
                    d -> d.m_7770_() != null && d.m_7770_().getString().contains("Requin"));

            for (Dolphin s : sharks) {
                // containsValue checks every player's entry, so a shark that belongs to another
                // player is kept.
                if (!PLAYER_SHARK_MAP.containsValue(s.m_20148_())) {
                    s.m_146870_(); // Supprime le doublon/l'ancien requin
                }
            }
        }

        if (shark == null) {
            // The new shark is 20 away at a random angle and 1 below the player; its name contains
            // Requin, so onSharkHurt and the cleanup both recognise it.
            shark = EntityType.f_20559_.m_20615_(level);
            if (shark != null) {
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                shark.m_6034_(player.m_20185_() + Math.cos(angle) * 20, player.m_20186_() - 1, player.m_20189_() + Math.sin(angle) * 20);
                shark.m_6593_(Component.m_237113_("§8§lRequin"));
                shark.m_20340_(false);
                shark.m_20225_(true);
                shark.m_21530_();

                level.m_7967_(shark);
                // Recording the UUID right away stops the next tick from spawning another shark
                // and protects this one from the cleanup.
                PLAYER_SHARK_MAP.put(player.m_20148_(), shark.m_20148_());
            }
        } else {
            // During an attack, updateActiveAttack controls the shark's position, so the chase and
            // circling are skipped.
            if (ACTIVE_ATTACKS.containsKey(player.m_20148_())) return;

            double distSq = shark.m_20280_(player);
            // Chasing needs m_20069_ to hold for the player as well as closeness; otherwise the
            // shark circles instead.
            if (player.m_20069_() && distSq < 1225) { // 35 blocs
                // Recomputed every tick, so the 0.6-long motion keeps turning toward the player as
                // either one moves.
                Vec3 dir = player.m_20182_().m_82546_(shark.m_20182_()).m_82541_().m_82490_(0.6);
                shark.m_20334_(dir.f_82479_, dir.f_82480_, dir.f_82481_);

                if (distSq < 6.25) { // 2.5 blocs
                    long currentTime = level.m_46467_();
                    // A hit needs more than 30 since the last one: a hit at 1000 allows the next
                    // at 1031. With no entry, the default 0 means the first hit needs m_46467_
                    // above 30.
                    if (currentTime - SHARK_ATTACK_COOLDOWN.getOrDefault(player.m_20148_(), 0L) > 30) {
                        player.m_6469_(level.m_269111_().m_269333_(shark), 4.0f); // 2 cœurs
                        SHARK_ATTACK_COOLDOWN.put(player.m_20148_(), currentTime);
                    }
                }
            } else {
                // The angle grows by 0.03 per m_46467_ step, so one full circle of radius 14
                // around the player takes about 209 steps (2π / 0.03).
                double angle = level.m_46467_() * 0.03;
                shark.m_21573_().m_26519_(player.m_20185_() + Math.cos(angle) * 14, player.m_20186_() - 1, player.m_20189_() + Math.sin(angle) * 14, 1.5);
            }
        }
    }
}
