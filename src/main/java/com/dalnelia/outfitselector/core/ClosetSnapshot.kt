package com.dalnelia.outfitselector.core

/**
 * The closet frozen for one selection pass. [revision] is informational;
 * selection does not consult it.
 */
class ClosetSnapshot(
    val items: List<Item>,
    val revision: Long,
) {
    val tops: List<Item> = items.filter { it.category == Category.TOP }
    val bottoms: List<Item> = items.filter { it.category == Category.BOTTOM }
    val shoes: List<Item> = items.filter { it.category == Category.SHOES }

    /** First empty slice in category order, or null. */
    val emptyCategory: Category? = Category.entries.firstOrNull { slice(it).isEmpty() }

    /** Every outfit passing all hard rules, with its rank. */
    val passing: List<ScoredOutfit> = buildList {
        for (top in tops) for (bottom in bottoms) for (shoe in shoes) {
            val verdict = MatchRules.evaluate(top, bottom, shoe)
            if (verdict.pass) add(ScoredOutfit(Outfit(top, bottom, shoe), verdict.rank))
        }
    }

    /**
     * The highest-ranked outfit over the whole closet. Ties break to the
     * smallest joined-id key. Null iff a slice is empty.
     */
    fun bestRanked(): ScoredOutfit? {
        var best: ScoredOutfit? = null
        for (top in tops) for (bottom in bottoms) for (shoe in shoes) {
            val rank = MatchRules.evaluate(top, bottom, shoe).rank
            val current = ScoredOutfit(Outfit(top, bottom, shoe), rank)
            if (best == null || rank > best.rank ||
                (rank == best.rank && idKey(current.outfit) < idKey(best.outfit))
            ) best = current
        }
        return best
    }

    /** The outfit's item ids joined, used as the tie-breaker. */
    private fun idKey(o: Outfit): String = o.ids.joinToString("")

    fun slice(category: Category): List<Item> = when (category) {
        Category.TOP -> tops
        Category.BOTTOM -> bottoms
        Category.SHOES -> shoes
    }
}
