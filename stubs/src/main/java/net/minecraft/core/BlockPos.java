// Stand-in for the game's BlockPos, for running the mod here: a block's coordinates, equal by value.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {

    public BlockPos m_7918_(int x, int y, int z) {
        return new BlockPos(m_123341_ + x, m_123342_ + y, m_123343_ + z);
    }

    public BlockPos m_6630_(int distance) {
        return m_7918_(0, distance, 0);
    }

    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_7495_() {
        return m_6630_(-1);
    }
}
