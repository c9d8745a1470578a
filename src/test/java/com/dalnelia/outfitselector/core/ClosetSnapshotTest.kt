/*
 * Checks ClosetSnapshot's derived views: which category is empty, which outfits pass the hard
 * rules, and how the top-ranked outfit is chosen. The rank values follow MatchRules scoring.
 */
package com.dalnelia.outfitselector.core

import com.dalnelia.outfitselector.core.Category.BOTTOM
import com.dalnelia.outfitselector.core.Category.SHOES
import com.dalnelia.outfitselector.core.Category.TOP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ClosetSnapshotTest {
    @Test
    fun emptyCategoryIsFirstEmptySliceInOrder() {
        assertEquals(TOP, snapshot().emptyCategory)
        // Input order doesn't matter because categories are checked as top, bottom, shoes. With
        // only shoes and a top, the answer is BOTTOM.
        assertEquals(BOTTOM, snapshot(item("s", SHOES), item("t", TOP)).emptyCategory)
        assertEquals(SHOES, snapshot(item("b", BOTTOM), item("t", TOP)).emptyCategory)
        assertNull(snapshot(item("s", SHOES), item("b", BOTTOM), item("t", TOP)).emptyCategory)
        assertNull(snapshot(item("s", SHOES), item("t", TOP)).bestRanked())
    }

    @Test
    fun passingHoldsOnlyOutfitsWithoutViolationsWithTheirRank() {
        val s = snapshot(
            item("t1", TOP, ItemColor.WHITE),
            item("t2", TOP, formality = Formality.DRESSY),
            item("b1", BOTTOM),
            item("s1", SHOES),
            item("s2", SHOES, formality = Formality.SMART),
        )
        // Every outfit with t2 fails, since dressy over a casual bottom breaks H1. The white t1
        // over black scores 4 plus 1 contrast, making 5. Swapping in the smart s2 loses the 2 for
        // same formality, giving 3.
        assertEquals(
            listOf(listOf("t1", "b1", "s1") to 5, listOf("t1", "b1", "s2") to 3),
            s.passing.map { it.outfit.ids to it.rank },
        )
    }

    @Test
    fun bestRankedTakesHighestRankThenSmallestJoinedIds() {
        val tie = snapshot(item("t2", TOP), item("t1", TOP), item("b1", BOTTOM), item("s9", SHOES), item("s3", SHOES))
        // All four outfits rank 4, so the ids decide, and t1, b1, s3 joins smallest.
        assertEquals(listOf("t1", "b1", "s3"), tie.bestRanked()!!.outfit.ids)

        // A higher rank beats a smaller id, and failing outfits count too.
        val ranked = snapshot(
            item("t9", TOP, ItemColor.WHITE, Formality.DRESSY),
            item("t1", TOP, formality = Formality.DRESSY),
            item("b1", BOTTOM),
            item("s1", SHOES),
        )
        // t9 fails H1 but scores 3: neutral shoes, one season and white-on-black contrast. t1
        // scores 2 because it lacks the contrast.
        val best = ranked.bestRanked()!!
        assertEquals(listOf("t9", "b1", "s1") to 3, best.outfit.ids to best.rank)
    }
}
