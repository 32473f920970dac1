// Stand-in for the game's Player, for running the mod here: a living entity with an inventory, a hook and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;

public class Player extends LivingEntity {

    private final Inventory inventory = new Inventory();
    public FishingHook f_36083_;
    /** Host side: the messages the player was shown. */
    public final List<Component> messages = new ArrayList<>();

    public Player(ServerLevel level) {
        super(level, 0.6, 1.8, 20);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_240418_(Component message, boolean actionBar) {
        messages.add(message);
        m_9236_().show("message: " + message);
    }
}
