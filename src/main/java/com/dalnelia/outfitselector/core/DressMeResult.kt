package com.dalnelia.outfitselector.core

/**
 * The outcome of one Dress Me selection: a picked outfit with its rank and
 * whether it passes all hard rules, or the first empty category.
 */
sealed class DressMeResult {
    data class Pick(
        val outfit: Outfit,
        val rank: Int,
        val passes: Boolean,
    ) : DressMeResult() {
        override fun equals(other: Any?): Boolean =
            other is Pick && outfit == other.outfit && rank == other.rank && passes == other.passes

        override fun hashCode(): Int = (outfit.hashCode() * 31 + rank) * 31 + passes.hashCode()
    }

    /** First empty category in category order. */
    data class Empty(val category: Category) : DressMeResult()
}
