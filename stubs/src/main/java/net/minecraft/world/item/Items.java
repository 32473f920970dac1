// Stand-in for the game's Items, for running the mod here: each item the mod names, printed as its field name.
package net.minecraft.world.item;

public enum Items {
    f_151052_, f_41832_, f_41837_, f_41870_, f_41999_, f_42000_, f_42275_, f_42276_, f_42329_, f_42398_, f_42401_,
    f_42406_, f_42413_, f_42415_, f_42416_, f_42417_, f_42428_, f_42448_, f_42484_, f_42523_, f_42580_, f_42594_,
    f_42616_, f_42619_, f_42620_, f_42647_, f_42656_, f_42690_, f_42749_, f_42768_, f_42799_, f_42800_, f_42801_
}
