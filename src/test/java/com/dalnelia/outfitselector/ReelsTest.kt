/*
 * Drives MainActivity under Robolectric to check the three reels against the sample closet:
 * swiping, choosing in order, reopening, Dress me spins, empty categories, grabbing a reel
 * mid-spin and Start over. Each test waits with awaitCloset and acts through test tags. It then
 * checks both the rendered text and the live reel state machine. Tests that inspect a spin in
 * flight turn off the main clock's auto-advance so the spin is still running, then turn it back on
 * and wait for idle so every reel settles.
 */
package com.dalnelia.outfitselector

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.LiveReelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReelsTest {
    /**
     * Order 0 makes this rule wrap the compose rule, so its setup runs before MainActivity is
     * launched.
     */
    @get:Rule(order = 0)
    val newProcess = NewProcessRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun tag(tag: String) = rule.onNodeWithTag(tag)
    /**
     * A getter rather than a stored value, so every read sees the state current at that moment.
     */
    private val machine get() = LiveReelState.current

    @Test
    fun swipingMovesAReelEndlessly() {
        rule.awaitCloset()
        // The top reel starts on White tee. Four left swipes pass the other three tops and land on
        // White tee again, so the reel wraps instead of stopping at its last item.
        val names = listOf("Navy shirt", "Red striped shirt", "Green sweater", "White tee")
        for (name in names) {
            tag("reel-top").performTouchInput { swipeLeft() }
            tag("name-top").assertTextEquals(name)
        }
    }

    @Test
    fun categoriesAreChosenInOrderAndReopened() {
        rule.awaitCloset()
        // Before anything is chosen, each later reel names the reel it waits for, and its Choose
        // button is disabled.
        tag("hint-bottom").assertTextEquals("Choose a top first")
        tag("hint-shoes").assertTextEquals("Choose a bottom first")
        tag("choose-bottom").assertIsNotEnabled()
        tag("reel-top").performTouchInput { swipeLeft() }
        // One swipe moves the top reel from t1 to t2, so choosing records t2 and not the first
        // item.
        tag("choose-top").performClick()
        assertEquals("t2", machine.chosenIds[Category.TOP])
        tag("choose-top").assertTextEquals("Change")
        tag("hint-bottom").assertDoesNotExist()
        tag("choose-bottom").assertIsEnabled().performClick()
        assertEquals("b1", machine.chosenIds[Category.BOTTOM])
        // Change reopens the reel; so does a tap on a chosen reel.
        tag("choose-bottom").performClick()
        assertEquals(null, machine.chosenIds[Category.BOTTOM])
        tag("reel-top").performTouchInput { click(center) }
        assertEquals(null, machine.chosenIds[Category.TOP])
        tag("choose-top").assertTextEquals("Choose")
    }

    @Test
    fun dressMeSpinsTheReelsOntoThePickedOutfit() {
        rule.awaitCloset()
        tag("dress-me").performClick()
        rule.waitForIdle()
        // lastDressMe holds the outfit the selector picked, so the checks compare against it
        // instead of a fixed outfit.
        val outfit = machine.lastDressMe!!
        for (category in Category.entries) {
            assertEquals(outfit.itemFor(category).id, machine.chosenIds[category])
            tag("name-" + category.wire).assertTextEquals(outfit.itemFor(category).name)
        }
        assertEquals("all-chosen", machine.modeName())
        assertTrue(machine.spinning.isEmpty())
    }

    @Test
    fun dressMeWithAnEmptyCategorySaysSoAndSpinsNothing() {
        rule.awaitCloset()
        // Removing all four sample shoes empties that category, and the wait polls the published
        // snapshot until the removal shows there.
        for (id in listOf("s1", "s2", "s3", "s4")) ClosetRepository.remove(id)
        rule.waitUntil(10_000) { ClosetRepository.snapshot.value!!.shoes.isEmpty() }
        tag("empty-shoes").assertTextEquals("No shoes yet — tap Add item")
        tag("dress-me").performClick()
        tag("message").assertTextEquals("No shoes yet — tap Add item")
        assertTrue(machine.spinning.isEmpty())
        assertEquals(null, machine.lastDressMe)
        tag("start-over").performClick()
        tag("message").assertDoesNotExist()
    }

    @Test
    fun aPressDuringASpinStopsThatReelOnly() {
        rule.awaitCloset()
        // With the clock frozen, the spin is still running 300 ms later when the bottom reel is
        // pressed.
        rule.mainClock.autoAdvance = false
        tag("dress-me").performClick()
        rule.mainClock.advanceTimeBy(300)
        tag("reel-bottom").performTouchInput { down(center) }
        rule.mainClock.advanceTimeBy(50)
        // Holding the reel moves only bottom from spinning to touched, while top and shoes keep
        // spinning.
        assertEquals(setOf(Category.BOTTOM), machine.touched)
        assertEquals(setOf(Category.TOP, Category.SHOES), machine.spinning)
        tag("reel-bottom").performTouchInput { up() }
        rule.mainClock.autoAdvance = true
        rule.waitForIdle()
        val outfit = machine.lastDressMe!!
        assertEquals(outfit.top.id, machine.chosenIds[Category.TOP])
        // The grabbed reel ends unchosen but choosable, while the other two land on the picked
        // outfit.
        assertEquals(null, machine.chosenIds[Category.BOTTOM])
        assertEquals(outfit.shoes.id, machine.chosenIds[Category.SHOES])
        assertTrue(machine.spinning.isEmpty() && machine.touched.isEmpty())
        tag("choose-bottom").assertIsEnabled()
    }

    @Test
    fun startOverStopsTheSpinsAndEmptiesEveryReel() {
        rule.awaitCloset()
        rule.mainClock.autoAdvance = false
        tag("dress-me").performClick()
        rule.mainClock.advanceTimeBy(300)
        tag("start-over").performClick()
        rule.mainClock.autoAdvance = true
        rule.waitForIdle()
        assertTrue(machine.spinning.isEmpty())
        assertEquals("nothing-chosen", machine.modeName())
        // Start over clears choices and spins but keeps the last Dress me pick.
        assertNotNull(machine.lastDressMe)
        tag("choose-top").assertTextEquals("Choose")
    }
}
