/*
 * Drives the mod's event handlers through the stub host. Each test logs a fresh player into a
 * fresh level with level.addPlayer, so the login handler builds the starter raft. It then calls
 * level.tick, which posts the player tick events, moves every entity by its motion and offers
 * nearby items for pickup. The assertions read what the host records: blocks set, entity positions
 * and motions, packets on the player's connection, chat messages and sounds played. Helpers spawn
 * item stacks at chosen spots, wait for the shark's raft attack, and pick up tagged stacks with an
 * empty or a full inventory.
 */
package com.dornelix.raft_dornelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod as the stand-in host loads it: logins, ticks, a hurt shark and items within reach.
 * The mod's state is static and its rolls unseeded, so each test has a fresh level and player, and
 * waits out a chance with a bound that no run comes near.
 */
class RaftDornelixTest {

    /**
     * The top water layer of the stub ocean, so any y from SURFACE up to just under SURFACE + 1
     * lies in a water block.
     */
    private static final int SURFACE = ServerLevel.SEA_LEVEL;

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * The player's live item list, where both the mod's pickups and the test's fillers land; its
     * size counts stacks, and 36 counts as full here.
     */
    private final List<ItemStack> inventory = player.m_150109_().items;

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once for the class, and must find exactly this mod; a failure here stops every test
        // in the class.
        assertEquals(List.of("raft_dornelix"), ModLoader.loadMods());
    }

    @BeforeEach
    void firstLogin() {
        // Every test starts after the first login, so the starter raft, its chest and the two
        // title packets already exist.
        level.addPlayer(player);
    }

    @Test
    void starterRaftIsBuiltOnFirstLoginOnly() {
        BlockPos deckCorner = new BlockPos(2, SURFACE, 1);
        // This deck corner is reused below to tell whether a second login rebuilds the raft.
        assertTrue(level.m_8055_(deckCorner).m_60713_(Blocks.f_50705_));
        ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(new BlockPos(0, SURFACE + 1, -1));
        assertEquals("5 f_42406_", chest.getItem(0).toString());
        assertEquals("1 f_42523_", chest.getItem(1).toString());
        // Both blocks differ from the stub's defaults, which are sand at SEA_FLOOR - 1 and water
        // at SEA_FLOOR + 1, so the mod set them.
        assertTrue(level.m_8055_(new BlockPos(1, ServerLevel.SEA_FLOOR - 1, -1)).m_60713_(Blocks.f_50075_));
        assertTrue(level.m_8055_(new BlockPos(0, ServerLevel.SEA_FLOOR + 1, 0)).m_60713_(Blocks.f_50209_));
        // The login leaves the player 2.1 above the surface, at y 64.1.
        assertEquals(SURFACE + 2.1, player.m_20186_(), 1e-9);
        assertEquals(List.of(title("§b§lRaft par Atelier Corail"), new ClientboundSetSubtitleTextPacket(Component.m_237113_("§6Bonne survie à toi !"))),
                player.f_8906_.packets);

        // Second login: the corner is turned to water and the player is moved away, so a rebuild
        // or a teleport would show; neither happens, and no more packets are sent.
        level.m_46597_(deckCorner, Blocks.f_49990_.m_49966_());
        player.m_6021_(30, 80, 30);
        level.addPlayer(player);
        assertTrue(level.m_8055_(deckCorner).m_60713_(Blocks.f_49990_));
        assertEquals(30, player.m_20185_());
        assertEquals(2, player.f_8906_.packets.size());
    }

    @Test
    void currentCarriesItemsInWaterAndNetsHoldThem() {
        // At y 62.5 the item is in water, so the current sets its x motion to 0.15 and its z
        // motion to 0, and keeps its y motion of -0.05.
        ItemEntity drifting = drop(10.5, SURFACE + 0.5, 10.5, new Vec3(0, -0.05, 0.3));
        // The fence sits just under the netted item's water block (20, 62, 20), and this zeroes
        // the item's motion.
        level.m_46597_(new BlockPos(20, SURFACE - 1, 20), new FenceBlock("fence").m_49966_());
        ItemEntity netted = drop(20.5, SURFACE + 0.5, 20.5, new Vec3(0.3, 0.1, 0));
        // This item is 56 blocks from the player along +x, the way the current runs, and the mod
        // removes it within one tick.
        ItemEntity farAhead = drop(player.m_20185_() + 56, SURFACE + 0.5, 0.5, new Vec3(0, 0, 0));
        // At y 70 the item is in air, so its motion stays as set.
        ItemEntity onNoWater = drop(10.5, SURFACE + 8, 10.5, new Vec3(0.05, 0, 0));
        level.tick();
        assertEquals("(0.15, -0.05, 0.0)", drifting.m_20184_().toString());
        assertEquals("(0.0, 0.0, 0.0)", netted.m_20184_().toString());
        assertFalse(farAhead.m_6084_());
        assertEquals("(0.05, 0.0, 0.0)", onNoWater.m_20184_().toString());
    }

    @Test
    void hookInWaterPullsNearbyItemsToThePlayer() {
        // A hook in water at (6.5, 62.5, -0.5), two blocks from the item.
        player.f_36083_ = new FishingHook(level);
        player.f_36083_.m_6034_(6.5, SURFACE + 0.5, -0.5);
        ItemEntity near = drop(8.5, SURFACE + 0.5, -0.5, new Vec3(0, 0, 0));
        // Computed before the tick; the item has zero motion, so these are still the positions the
        // mod sees. The expected horizontal pull is the unit vector from the item to the player
        // times 0.4, and the vertical part is 0.1.
        Vec3 pull = player.m_20182_().m_82546_(near.m_20182_()).m_82541_().m_82490_(0.4);
        level.tick();
        assertEquals(new Vec3(pull.f_82479_, 0.1, pull.f_82481_).toString(), near.m_20184_().toString());
    }

    @Test
    void debrisWavesComeFromUpstreamOnWaterOnly() {
        // A second player at y 200, over air, must get no debris, which also shows the spawns are
        // rolled per player.
        ServerPlayer dryPlayer = new ServerPlayer(level);
        level.addPlayer(dryPlayer);
        dryPlayer.m_6021_(1000.5, 200, 0.5);
        List<ItemEntity> debris = List.of();
        // The loop stops on the first tick that any item appears within 65 blocks, so each item
        // has moved exactly once; 1200 ticks is the bound on the random roll.
        for (int tick = 0; tick < 1200 && debris.isEmpty(); tick++) {
            level.tick();
            debris = level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(65));
        }
        assertFalse(debris.isEmpty());
        for (ItemEntity item : debris) {
            // Spawned 45 blocks upstream and moved once by the current's 0.15 in the same tick,
            // which gives the player's x minus 44.85.
            assertEquals(player.m_20185_() - 45 + 0.15, item.m_20185_(), 1e-9);
            assertEquals(SURFACE + 0.8, item.m_20186_(), 1e-9);
            assertTrue(Math.abs(item.m_20189_() - player.m_20189_()) <= 25);
        }
        ticks(1200);
        // After 1200 more ticks, nothing lies within 100 blocks of the dry player.
        assertTrue(level.m_45976_(ItemEntity.class, dryPlayer.m_20191_().m_82400_(100)).isEmpty());
    }

    @Test
    void lootBarrelIsOpenedOnPickup() {
        pickUpTagged(Items.f_42768_, "RaftDornelixLootBarrel");
        // The barrel is replaced by three to five stacks, the last of them a plain f_42768_ with
        // no tag.
        assertTrue(inventory.size() >= 3 && inventory.size() <= 5, inventory.toString());
        assertUntagged(Items.f_42768_, inventory.get(inventory.size() - 1));

        // An untagged barrel is stored as is: the very same stack object ends up last in the
        // inventory.
        ItemStack plain = new ItemStack(Items.f_42768_);
        dropAtPlayer(plain);
        level.tick();
        assertSame(plain, inventory.get(inventory.size() - 1));

        // With all 36 slots taken, the contents are dropped within the player's reach instead.
        List<ItemStack> dropped = pickUpTaggedWithFullInventory(Items.f_42768_, "RaftDornelixLootBarrel");
        assertTrue(dropped.size() >= 3 && dropped.size() <= 5, dropped.toString());
        assertUntagged(Items.f_42768_, dropped.get(dropped.size() - 1));
    }

    @Test
    void sharkCirclesThePlayerAndBitesASwimmer() {
        Dolphin decoy = EntityType.f_20559_.m_20615_(level);
        decoy.m_6593_(Component.m_237113_("Requin"));
        decoy.m_6034_(5, SURFACE, 5);
        level.m_7967_(decoy);
        // Within 200 ticks the mod removes the named decoy and spawns its own shark, 14 blocks out
        // horizontally and one block below the player.
        ticks(200);
        assertFalse(decoy.m_6084_());
        Dolphin shark = onlyShark();
        assertEquals("§8§lRequin", shark.m_7770_().getString());
        Vec3 fromPlayer = shark.m_20182_().m_82546_(player.m_20182_());
        assertEquals(14, Math.hypot(fromPlayer.f_82479_, fromPlayer.f_82481_), 1e-6);
        assertEquals(-1, fromPlayer.f_82480_, 1e-9);

        // Puts the player in a water block, one block from the shark.
        player.m_6021_(shark.m_20185_() + 1, SURFACE, shark.m_20189_());
        level.tick();
        // The bite costs 4 health on this tick and nothing in the next 30 ticks; the next bite
        // lands on the 31st tick after the first and leaves 12.
        assertEquals(16, player.getHealth());
        ticks(30);
        assertEquals(16, player.getHealth());
        level.tick();
        assertEquals(12, player.getHealth());
    }

    @Test
    void eachOfTwoNearbyPlayersKeepsItsShark() {
        ServerPlayer other = new ServerPlayer(level);
        level.addPlayer(other);
        other.m_6021_(40.5, SURFACE + 2, 0.5);
        // Each player gets a shark on this tick, and after 200 more ticks both sharks still live,
        // so one player's shark does not remove the other's.
        level.tick();
        List<Dolphin> sharks = sharks();
        assertEquals(2, sharks.size());
        ticks(200);
        assertTrue(sharks.stream().allMatch(Dolphin::m_6084_));
    }

    @Test
    void sharkEatsAPlankUnderThePlayer() {
        BlockPos plank = awaitRaftAttack();
        // The plank goes exactly 100 ticks after the warning: it is still there after 99 ticks and
        // turns to water on the 100th.
        ticks(99);
        assertTrue(level.m_8055_(plank).m_60713_(Blocks.f_50705_));
        level.tick();
        assertTrue(level.m_8055_(plank).m_60713_(Blocks.f_49990_));
        assertEquals("§cPlanche dévorée !", lastMessage());
    }

    @Test
    void hittingTheSharkSavesTheRaft() {
        BlockPos plank = awaitRaftAttack();
        // A 1-point hit from the player posts LivingHurtEvent, and the mod's handler for it calls
        // off the attack.
        onlyShark().m_6469_(level.m_269111_().m_269333_(player), 1);
        assertEquals("§aRadeau sauvé !", lastMessage());
        // The same 100 ticks pass, and the plank stays.
        ticks(100);
        assertTrue(level.m_8055_(plank).m_60713_(Blocks.f_50705_));
    }

    @Test
    void specialCrateDriftsInAtTick15000WhereThereIsWater() {
        ServerPlayer dryPlayer = new ServerPlayer(level);
        level.addPlayer(dryPlayer);
        dryPlayer.m_6021_(1000.5, 200, 0.5);
        // The clock starts at 0 and each tick advances it first, so after 14999 ticks the sound
        // has not played, and the next tick brings the time to 15000.
        ticks(14999);
        assertFalse(level.sounds.contains(SoundEvents.f_11897_));
        level.tick();
        List<ItemEntity> crates = level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(65)).stream()
                .filter(item -> item.m_32055_().m_41782_() && item.m_32055_().m_41783_().m_128471_("RaftDornelixSpecialLoot")).toList();
        assertEquals(1, crates.size());
        // The crate starts 60 blocks upstream and has moved once by the current's 0.15.
        assertEquals(player.m_20185_() - 60 + 0.15, crates.get(0).m_20185_(), 1e-9);
        assertEquals(SURFACE + 0.5, crates.get(0).m_20186_(), 1e-9);
        assertEquals("§b§l✨ Une caisse légendaire dérive à l'horizon !", lastMessage());
        assertTrue(level.sounds.contains(SoundEvents.f_11897_));
        // The dry player, over air, gets neither the message nor a crate.
        assertTrue(dryPlayer.messages.isEmpty());
        assertTrue(level.m_45976_(ItemEntity.class, dryPlayer.m_20191_().m_82400_(100)).isEmpty());
    }

    @Test
    void specialCrateIsOpenedOnPickup() {
        pickUpTagged(Items.f_42275_, "RaftDornelixSpecialLoot");
        // Six stacks, the first a f_42415_ and the last the crate item with its tag gone.
        assertEquals(6, inventory.size(), inventory.toString());
        assertTrue(inventory.get(0).m_150930_(Items.f_42415_));
        assertUntagged(Items.f_42275_, inventory.get(5));
        assertEquals("§b§lCaisse Légendaire Ouverte !", lastMessage());
        assertTrue(level.sounds.contains(SoundEvents.f_12496_));

        List<ItemStack> dropped = pickUpTaggedWithFullInventory(Items.f_42275_, "RaftDornelixSpecialLoot");
        assertEquals(6, dropped.size(), dropped.toString());
        assertUntagged(Items.f_42275_, dropped.get(5));
    }

    @Test
    void oceanStructureAppearsAheadEvery800TicksUnlessAnotherRaftIsNear() {
        // chests() is 1 while only the starter raft's chest stands, so the loop waits for the
        // first structure, for at most 800 ticks.
        for (int tick = 0; chests() == 1; tick++) {
            assertTrue(tick < 800, "no structure");
            level.tick();
        }
        // The structure lies at x 0, z 69 to 99, one block above the surface, and is either the
        // named villager or a chest with some filled slot.
        AABB ahead = new AABB(0, SURFACE + 1, 69, 1, SURFACE + 1, 100);
        boolean merchant = !level.m_6443_(Villager.class, ahead, villager -> villager.m_7770_().getString().equals("§6Naufragé")).isEmpty();
        boolean abandoned = IntStream.rangeClosed(69, 99).mapToObj(z -> level.m_7702_(new BlockPos(0, SURFACE + 1, z)))
                .anyMatch(chest -> chest instanceof ChestBlockEntity loot && IntStream.range(0, 27).anyMatch(slot -> loot.getItem(slot) != null));
        assertTrue(merchant || abandoned);

        // Far from the first structure, the next one comes 800 ticks after it: none after 799
        // ticks, and one on the 800th.
        player.m_6021_(1000.5, player.m_20186_(), player.m_20189_());
        ticks(799);
        assertEquals(2, chests());
        level.tick();
        assertEquals(3, chests());

        player.m_6021_(2000.5, player.m_20186_(), player.m_20189_());
        // A line of f_50705_ blocks at x 2005, z 60 to 110, on the surface counts as another raft
        // nearby, so no structure appears in the next 800 ticks.
        for (int z = 60; z <= 110; z++) level.m_46597_(new BlockPos(2005, SURFACE, z), Blocks.f_50705_.m_49966_());
        ticks(800);
        assertEquals(3, chests());
    }

    /**
     * The player stands on the starter raft's deck, as the game's gravity would leave them, until
     * the shark starts an attack at a multiple of 4800 ticks; returns the plank the mod's scan finds
     * first under them.
     */
    private BlockPos awaitRaftAttack() {
        // Stands the player on the deck at (1.5, 63, 0.5); the bound of 40 × 4800 ticks allows 40
        // chances at an attack.
        player.m_6021_(1.5, SURFACE + 1, 0.5);
        while (!player.f_8906_.packets.contains(title("§c§lATTENTION !"))) {
            assertTrue(level.m_46467_() < 40 * 4800, "no raft attack");
            level.tick();
        }
        return new BlockPos(-2, SURFACE, -2);
    }

    private Dolphin onlyShark() {
        List<Dolphin> sharks = sharks();
        assertEquals(1, sharks.size());
        return sharks.get(0);
    }

    /** The named dolphins within 100 blocks of the player. */
    private List<Dolphin> sharks() {
        return level.m_6443_(Dolphin.class, player.m_20191_().m_82400_(100), dolphin -> dolphin.m_7770_() != null);
    }

    private ItemEntity drop(double x, double y, double z, Vec3 motion) {
        // The motion is set before the item joins the level, so the next tick moves it by that
        // motion unless the mod changes it first.
        ItemEntity item = new ItemEntity(level, x, y, z, new ItemStack(Items.f_42647_));
        item.m_20334_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        level.m_7967_(item);
        return item;
    }

    private ItemEntity dropAtPlayer(ItemStack stack) {
        // The item lies at the player's position, inside the pickup box, which is the player's box
        // grown by 1.
        ItemEntity item = new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    /** The player picks up a stack with that tag: the item is gone, and the stack is not kept. */
    private void pickUpTagged(Items item, String tag) {
        ItemStack stack = new ItemStack(item);
        // The mod recognises the loot by this flag, set to true on the stack's tag.
        stack.m_41784_().m_128379_(tag, true);
        ItemEntity dropped = dropAtPlayer(stack);
        level.tick();
        assertFalse(dropped.m_6084_());
        assertFalse(inventory.contains(stack));
    }

    /** As pickUpTagged, with the inventory full: returns the stacks then lying within the player's reach. */
    private List<ItemStack> pickUpTaggedWithFullInventory(Items item, String tag) {
        while (inventory.size() < 36) inventory.add(new ItemStack(Items.f_42647_));
        pickUpTagged(item, tag);
        assertEquals(36, inventory.size());
        // The items within one block of the player's box, which is where the mod drops what does
        // not fit.
        return level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(1)).stream().map(ItemEntity::m_32055_).toList();
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) level.tick();
    }

    private long chests() {
        // Counts only the blocks set in the level, so the default ocean adds none.
        return level.blockCounts().get("f_50087_");
    }

    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    private static Packet title(String text) {
        return new ClientboundSetTitleTextPacket(Component.m_237113_(text));
    }

    private static void assertUntagged(Items item, ItemStack stack) {
        // m_41782_ is false when the stack carries no tag, so this checks that the loot flag was
        // stripped.
        assertTrue(stack.m_150930_(item) && !stack.m_41782_(), stack.toString());
    }
}
