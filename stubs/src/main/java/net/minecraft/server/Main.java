// Stand-in for the game's dedicated server start, for running the mod here: loads the mods, makes an ocean, adds a player and ticks.
package net.minecraft.server;

import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModLoader;

public class Main {

    /** The one argument is the number of ticks to run, 15000 when it is left out. */
    public static void main(String[] args) throws Exception {
        if (ModLoader.loadMods().isEmpty()) throw new IllegalStateException("no mod on the class path");
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.addPlayer(player);
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 15000;
        for (int i = 0; i < ticks; i++) level.tick();

        System.out.println("player at " + player.m_20182_() + ", inventory " + player.m_150109_().items);
        level.entities().stream().collect(Collectors.groupingBy(entity -> entity.getClass().getSimpleName(), TreeMap::new, Collectors.toList()))
                .forEach((kind, all) -> System.out.println(kind + ": " + all.size() + " " + all.stream().map(Entity::m_7770_)
                        .filter(name -> name != null).map(Object::toString).toList()));
        System.out.println("blocks set: " + level.blockCounts());
    }
}
