/*
 * Fixed color palette for items: each constant pairs the lowercase wire string that of matches
 * against, a display label, and an ARGB value stored as a Long.
 */
package com.dalnelia.outfitselector.core

enum class ItemColor(val wire: String, val label: String, val argb: Long) {
    BLACK("black", "Black", 0xFF1C1C1C),
    WHITE("white", "White", 0xFFFAFAFA),
    GRAY("gray", "Gray", 0xFF9E9E9E),
    BEIGE("beige", "Beige", 0xFFD9C7A7),
    BROWN("brown", "Brown", 0xFF6D4C41),
    NAVY("navy", "Navy", 0xFF1F2A55),
    DENIM("denim", "Denim", 0xFF4F6D8F),
    BLUE("blue", "Blue", 0xFF2E7BD6),
    GREEN("green", "Green", 0xFF3F8F4F),
    RED("red", "Red", 0xFFC62F2F),
    PINK("pink", "Pink", 0xFFF08FB0),
    PURPLE("purple", "Purple", 0xFF7B4FA8),
    YELLOW("yellow", "Yellow", 0xFFF2C94C),
    ORANGE("orange", "Orange", 0xFFE8833A),
    /**
     * MatchRules treats every color not listed in its NEUTRALS set as an accent, so a new constant
     * here becomes an accent by default.
     */
    METALLIC("metallic", "Metallic", 0xFFC0B283);

    companion object {
        /** Resolve a wire-format value (e.g. "black") to its enum; throws if unknown. */
        fun of(wire: String): ItemColor = entries.first { it.wire == wire }
    }
}
