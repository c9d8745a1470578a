package com.dalnelia.outfitselector.core

/** A closed set of seasons; [wire] is the serialized form and [label] the display text. */
enum class Season(val wire: String, val label: String) {
    WARM("warm", "Warm"),
    COOL("cool", "Cool"),
    ALL_SEASON("all-season", "All-season");

    companion object {
        /**
         * Throws NoSuchElementException when no season has this wire string.
         */
        fun of(wire: String): Season = entries.first { it.wire == wire }
    }
}
