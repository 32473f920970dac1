// Stand-in for the game's ServerLevel, for running the mod here: an endless ocean with its blocks, entities and clock.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel {

    public static final Block AIR = new Block("air");
    private static final Block SEA_BED = new Block("sand");
    /** Water fills every block from SEA_FLOOR up to SEA_LEVEL; air is above it and sand below. */
    public static final int SEA_LEVEL = 62;
    public static final int SEA_FLOOR = 40;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    /** Host side: the sounds played, in order. */
    public final List<SoundEvents> sounds = new ArrayList<>();
    private long gameTime;

    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        if (state.m_60713_(Blocks.f_50087_)) blockEntities.put(pos, new ChestBlockEntity());
        else blockEntities.remove(pos);
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.m_123342_();
        return (y > SEA_LEVEL ? AIR : y >= SEA_FLOOR ? Blocks.f_49990_ : SEA_BED).m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public int m_151558_() {
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    public BlockPos m_220360_() {
        return new BlockPos(0, SEA_LEVEL + 1, 0);
    }

    public long m_46467_() {
        return gameTime;
    }

    public DamageSources m_269111_() {
        return new DamageSources();
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
        show("sound: " + sound + " at " + pos);
    }

    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public Entity m_8791_(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity != null && entity.m_6084_() ? entity : null;
    }

    public Player m_46003_(UUID uuid) {
        return m_8791_(uuid) instanceof Player player ? player : null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.values().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_6084_() && box.contains(entity.m_20182_()) && filter.test(entity)).toList();
    }

    /** Host side: the live entities, players among them. */
    public List<Entity> entities() {
        return entities.values().stream().filter(Entity::m_6084_).toList();
    }

    /** Host side: a player joins, or joins again. */
    public void addPlayer(ServerPlayer player) {
        m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Host side: one tick. The clock advances, each player ticks, each entity moves by its delta
     * movement, and a player picks up the items within reach unless the pickup event is cancelled
     * or the inventory is full.
     */
    public void tick() {
        gameTime++;
        List<ServerPlayer> players = entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (Entity entity : entities.values()) {
            entity.move();
            if (entity instanceof ItemEntity item && item.pickupDelay > 0) item.pickupDelay--;
        }
        for (ServerPlayer player : players) {
            for (ItemEntity item : m_45976_(ItemEntity.class, player.m_20191_().m_82400_(1))) {
                if (item.pickupDelay == 0 && !MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, item))
                        && player.m_150109_().m_36054_(item.m_32055_())) item.m_146870_();
            }
        }
        entities.values().removeIf(entity -> !entity.m_6084_());
    }

    /** Host side: how many of the blocks set stand now, by kind. */
    public Map<String, Long> blockCounts() {
        return blocks.values().stream().collect(Collectors.groupingBy(state -> state.m_60734_().toString(), TreeMap::new, Collectors.counting()));
    }

    /** Host side: prints what a player is shown or hears, with the tick. */
    public void show(String what) {
        System.out.println("[tick " + gameTime + "] " + what);
    }
}
