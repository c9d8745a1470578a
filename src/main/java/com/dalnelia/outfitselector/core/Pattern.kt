/*
 * Two-value pattern enum; of throws NoSuchElementException for unknown wire strings.
 */
package com.dalnelia.outfitselector.core

enum class Pattern(val wire: String, val label: String) {
    SOLID("solid", "Solid"), PATTERNED("patterned", "Patterned");

    companion object {
        fun of(wire: String): Pattern = entries.first { it.wire == wire }
    }
}
