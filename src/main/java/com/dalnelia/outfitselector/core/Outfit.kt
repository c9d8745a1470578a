package com.dalnelia.outfitselector.core

/**
 * A fixed (top, bottom, shoes) outfit.
 */
data class Outfit(val top: Item, val bottom: Item, val shoes: Item) {
    /** Id list in the order [top, bottom, shoes]. */
    val ids: List<String> get() = listOf(top.id, bottom.id, shoes.id)

    /** The involved item for [category]. */
    fun itemFor(category: Category): Item = when (category) {
        // The when has no else branch, so a new Category value stops this compiling until it is
        // handled.
        Category.TOP -> top
        Category.BOTTOM -> bottom
        Category.SHOES -> shoes
    }
}
