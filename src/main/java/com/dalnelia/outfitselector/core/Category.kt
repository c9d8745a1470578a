package com.dalnelia.outfitselector.core

/** The three item categories of an outfit. */
enum class Category(val wire: String, val label: String, val plural: String) {
    TOP("top", "Top", "Tops"),
    BOTTOM("bottom", "Bottom", "Bottoms"),
    SHOES("shoes", "Shoes", "Shoes");

    companion object {
        fun of(wire: String): Category = entries.first { it.wire == wire }
    }
}
