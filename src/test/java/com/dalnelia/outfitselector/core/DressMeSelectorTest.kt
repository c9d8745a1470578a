/*
 * Checks DressMeSelector.select with a seeded Random so that picks repeat. An empty category
 * yields Empty. Otherwise a random passing outfit is chosen, never the previous one when another
 * passes. With no passing outfit, the best-ranked one comes back flagged as failing.
 */
package com.dalnelia.outfitselector.core

import com.dalnelia.outfitselector.core.Category.BOTTOM
import com.dalnelia.outfitselector.core.Category.SHOES
import com.dalnelia.outfitselector.core.Category.TOP
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class DressMeSelectorTest {
    private fun select(s: ClosetSnapshot, seed: Int, previous: Outfit? = null) =
        DressMeSelector(Random(seed)).select(s, previous)

    private val twoPassing =
        snapshot(item("t1", TOP), item("t2", TOP, ItemColor.WHITE), item("b1", BOTTOM), item("s1", SHOES))

    @Test
    fun emptyCategoryGivesEmpty() {
        assertEquals(DressMeResult.Empty(SHOES), select(snapshot(item("t1", TOP), item("b1", BOTTOM)), 1))
    }

    @Test
    fun nothingPassingFallsBackToBestRankedMarkedFailing() {
        val s = snapshot(
            item("t1", TOP, formality = Formality.DRESSY),
            item("t2", TOP, ItemColor.WHITE, Formality.DRESSY),
            item("b1", BOTTOM),
            item("s1", SHOES),
        )
        // Both tops are dressy over casual pieces, so every outfit fails H1. The white top's
        // contrast ranks t2 at 3 against 2.
        val best = s.bestRanked()!!
        assertEquals(DressMeResult.Pick(best.outfit, best.rank, passes = false), select(s, 1))
        assertEquals("t2", best.outfit.top.id)
    }

    @Test
    fun neverRepeatsPreviousWhenTwoOrMorePass() {
        val outfits = twoPassing.passing.map { it.outfit }
        // Thirty seeds per previous outfit exercise many random draws, and every one must avoid
        // the previous pick.
        for (previous in outfits) for (seed in 0 until 30) {
            val pick = select(twoPassing, seed, previous) as DressMeResult.Pick
            assertNotEquals(previous.ids, pick.outfit.ids)
            assertEquals(true, pick.passes)
        }
        // With a single passing outfit the previous one is picked again.
        val one = snapshot(item("t1", TOP), item("b1", BOTTOM), item("s1", SHOES))
        val only = one.passing.single()
        assertEquals(DressMeResult.Pick(only.outfit, only.rank, passes = true), select(one, 3, only.outfit))
    }

    @Test
    fun sameSeedGivesSameResult() {
        val s = snapshot(
            item("t1", TOP), item("t2", TOP, ItemColor.WHITE), item("t3", TOP, ItemColor.RED),
            item("b1", BOTTOM), item("b2", BOTTOM, ItemColor.BEIGE), item("s1", SHOES),
        )
        // There are six outfits here. Each seed is used twice to show determinism, and more than
        // one distinct pick across 20 seeds shows the seed matters.
        val picks = (0 until 20).map { seed ->
            select(s, seed).also { assertEquals(it, select(s, seed)) }
        }
        assertNotEquals(1, picks.toSet().size)
    }
}
