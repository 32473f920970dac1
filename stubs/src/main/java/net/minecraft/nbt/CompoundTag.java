// Stand-in for the game's CompoundTag, for running the mod here: named flags on an item stack.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Boolean> flags = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        flags.put(key, value);
    }

    public boolean m_128471_(String key) {
        return flags.getOrDefault(key, false);
    }
}
