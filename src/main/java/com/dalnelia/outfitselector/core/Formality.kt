/*
 * Three formality bands, each read from its catalog wire string by of, which throws on unknown
 * values.
 */
package com.dalnelia.outfitselector.core

/** Formality band of an item. */
enum class Formality(val wire: String, val label: String) {
    CASUAL("casual", "Casual"),
    SMART("smart", "Smart"),
    DRESSY("dressy", "Dressy");

    companion object {
        fun of(wire: String): Formality = entries.first { it.wire == wire }
    }
}
