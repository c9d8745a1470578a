package com.dalnelia.outfitselector.core

/**
 * A wardrobe item. [color] and [pattern] are stored explicitly and used as-is at match
 * time. [provenance] is non-null exactly for sample items and null for user-added ones.
 *
 * [image] is `"<id>.jpg"`.
 */
data class Item(
    val id: String,
    val category: Category,
    val name: String,
    val color: ItemColor,
    val pattern: Pattern,
    val formality: Formality,
    val season: Season,
    val provenance: Provenance? = null,
) {
    /**
     * Recomputed from id on each read, so changing an id changes the image file name; id "t1"
     * gives "t1.jpg".
     */
    val image: String get() = "$id.jpg"

    /** True for sample items (carry provenance), false for user-added. */
    fun isSample(): Boolean = provenance != null
}
