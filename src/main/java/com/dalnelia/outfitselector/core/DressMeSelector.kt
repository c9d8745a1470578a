package com.dalnelia.outfitselector.core

import kotlin.random.Random

/**
 * Picks an outfit for Dress Me. Passing outfits are drawn at random, weighted
 * by rank + 1, avoiding the previous pick when there is an alternative. The
 * same snapshot, previous pick and [random] state give the same result.
 */
class DressMeSelector(private val random: Random) {

    fun select(snapshot: ClosetSnapshot, previous: Outfit?): DressMeResult {
        snapshot.emptyCategory?.let { return DressMeResult.Empty(it) }
        val passing = snapshot.passing
        if (passing.isEmpty()) {
            // Nothing passes: fall back to the best-ranked outfit, marked as failing.
            val best = snapshot.bestRanked()!!
            return DressMeResult.Pick(best.outfit, best.rank, passes = false)
        }
        // Skip the previous outfit, but only when at least two outfits pass.
        val eligible = if (passing.size >= 2 && previous != null) {
            passing.filter { it.outfit.ids != previous.ids }
        } else {
            passing
        }
        val total = eligible.sumOf { it.rank + 1 }                          // weight = 1 + rank
        var pick = random.nextInt(total)
        for (scored in eligible) {
            pick -= scored.rank + 1
            if (pick < 0) return DressMeResult.Pick(scored.outfit, scored.rank, passes = true)
        }
        val last = eligible.last() // unreachable fallback
        return DressMeResult.Pick(last.outfit, last.rank, passes = true)
    }
}
