// Stand-in for the game's Blocks, for running the mod here: each block the mod names, printed as its field name.
package net.minecraft.world.level.block;

public class Blocks {

    public static final Block f_49990_ = new Block("f_49990_");
    public static final Block f_50075_ = new Block("f_50075_");
    public static final StairBlock f_50086_ = new StairBlock("f_50086_");
    public static final Block f_50087_ = new Block("f_50087_");
    public static final Block f_50132_ = new Block("f_50132_");
    public static final Block f_50209_ = new Block("f_50209_");
    public static final Block f_50273_ = new Block("f_50273_");
    public static final LanternBlock f_50681_ = new LanternBlock("f_50681_");
    public static final Block f_50705_ = new Block("f_50705_");
    public static final Block f_50741_ = new Block("f_50741_");
}
