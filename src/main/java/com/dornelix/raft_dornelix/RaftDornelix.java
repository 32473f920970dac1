package com.dornelix.raft_dornelix;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's class. Its event classes are registered by their @Mod.EventBusSubscriber annotation.
 */
@Mod("raft_dornelix")
public class RaftDornelix {
}
