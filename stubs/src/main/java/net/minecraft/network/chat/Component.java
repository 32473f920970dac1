// Stand-in for the game's chat Component, for running the mod here: a plain text.
package net.minecraft.network.chat;

public record Component(String getString) {

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    @Override
    public String toString() {
        return getString;
    }
}
