/*
 * Checks ReelStateMachine as an immutable value: each event returns a new machine, or the same
 * instance when it changes nothing, which assertSame detects. The tests cover choosing in order,
 * Dress me spins that settle once no reel spins, removals, Start over, and modeName for every
 * pattern of chosen reels.
 */
package com.dalnelia.outfitselector.core

import com.dalnelia.outfitselector.core.Category.BOTTOM
import com.dalnelia.outfitselector.core.Category.SHOES
import com.dalnelia.outfitselector.core.Category.TOP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ReelStateMachineTest {
    private val outfit = Outfit(item("t1", TOP), item("b1", BOTTOM), item("s1", SHOES))

    /**
     * Chosen ids in top, bottom, shoes order, with null for an open reel.
     */
    private fun ReelStateMachine.ids() = Category.entries.map { chosenIds[it] }

    @Test
    fun choosesTopThenBottomThenShoes() {
        var s = ReelStateMachine()
        // Bottom and shoes can't be chosen before the top, and shoes can't be chosen before the
        // bottom.
        assertSame(s, s.choose(BOTTOM, "b1"))
        assertSame(s, s.choose(SHOES, "s1"))
        s = s.choose(TOP, "t1")
        assertSame(s, s.choose(SHOES, "s1"))
        s = s.choose(BOTTOM, "b1").choose(SHOES, "s1")
        assertEquals(listOf("t1", "b1", "s1"), s.ids())
    }

    @Test
    fun chooseIsNoOpWhenDisabledChosenOrSpinning() {
        val empty = ReelStateMachine()
        assertSame(empty, empty.choose(TOP, "t1", categoryNonEmpty = false))

        val chosen = empty.choose(TOP, "t1")
        // A chosen reel must be reopened before it takes another id.
        assertSame(chosen, chosen.choose(TOP, "t2"))

        val spinning = empty.dressMe(outfit)
        assertSame(spinning, spinning.choose(TOP, "t2"))

        // A reel grabbed mid-spin stays locked until the spin settles.
        val grabbed = spinning.touchedDuringSpin(TOP)
        assertSame(grabbed, grabbed.choose(TOP, "t2"))
        val settled = grabbed.landed(BOTTOM).landed(SHOES)
        // Once bottom and shoes land, the spin settles and the grabbed top accepts t2 beside b1
        // and s1 from the outfit.
        assertEquals(listOf("t2", "b1", "s1"), settled.choose(TOP, "t2").ids())
    }

    @Test
    fun spinSettlesOnceNoReelSpins() {
        val spun = ReelStateMachine().choose(TOP, "t9").dressMe(outfit)
        // Dress me clears the earlier t9, and every reel stays open while it spins.
        assertEquals(listOf(null, null, null), spun.ids())

        val s = spun.landed(TOP).touchedDuringSpin(BOTTOM)
        assertEquals(listOf("t1", null, null), s.ids())
        assertEquals(setOf(SHOES), s.spinning)
        assertEquals(setOf(BOTTOM), s.touched)
        assertEquals(outfit, s.pending)
        // A touched reel can't land and a landed reel can't be touched, so both calls are no-ops.
        assertSame(s, s.landed(BOTTOM))
        assertSame(s, s.touchedDuringSpin(TOP))

        val landed = s.landed(SHOES)
        assertEquals(listOf("t1", null, "s1"), landed.ids())
        // Landing the last spinning reel clears spinning, touched and pending, keeping only the
        // choices and lastDressMe.
        assertEquals(ReelStateMachine(landed.chosenIds, lastDressMe = outfit), landed)
        assertSame(landed, landed.landed(SHOES))

        // Grabbing the last spinning reel settles the spin as well.
        val grabbedLast = spun.landed(TOP).landed(BOTTOM).touchedDuringSpin(SHOES)
        assertEquals(ReelStateMachine(grabbedLast.chosenIds, lastDressMe = outfit), grabbedLast)
        assertEquals(listOf("t1", "b1", null), grabbedLast.ids())
    }

    @Test
    fun removedEmptiesOnlyTheReelParkedOnThatItem() {
        val s = ReelStateMachine().choose(TOP, "t1").choose(BOTTOM, "b1")
        // Removal empties a reel only when both the category and the id match its choice.
        assertSame(s, s.removed(TOP, "t2"))
        assertSame(s, s.removed(BOTTOM, "t1"))
        assertEquals(listOf(null, "b1", null), s.removed(TOP, "t1").ids())
    }

    @Test
    fun startOverClearsEverythingButLastDressMe() {
        val s = ReelStateMachine().dressMe(outfit).landed(TOP).touchedDuringSpin(BOTTOM).startOver()
        assertEquals(ReelStateMachine(lastDressMe = outfit), s)
        // Nothing spins after Start over, so a late landing changes nothing.
        assertSame(s, s.landed(SHOES))
    }

    @Test
    fun modeNameCoversEveryCombination() {
        val names = mapOf(
            listOf(false, false, false) to "nothing-chosen",
            listOf(true, false, false) to "top-chosen",
            listOf(true, true, false) to "top-and-bottom-chosen",
            listOf(true, true, true) to "all-chosen",
            listOf(false, true, true) to "re-opened top",
            listOf(true, false, true) to "re-opened bottom",
            listOf(false, true, false) to "other",
            listOf(false, false, true) to "other",
        )
        for ((chosen, name) in names) {
            // Each chosen category gets its wire name as its id, so the eight boolean triples
            // cover every combination.
            val ids = Category.entries.zip(chosen).associate { (c, on) -> c to if (on) c.wire else null }
            assertEquals(name, ReelStateMachine(chosenIds = ids).modeName())
        }
    }
}
