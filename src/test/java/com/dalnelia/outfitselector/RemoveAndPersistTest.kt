/*
 * Checks removing an item from a parked reel, and checks that user-added items and removals
 * survive a new process. The store is the JSON file in ImageStore.closetDir. store() parses it
 * fresh on every call, so each assertion sees what was last written. Changes are awaited on
 * ClosetRepository's snapshot rather than checked right after the call.
 */
package com.dalnelia.outfitselector

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.ImageStore
import com.dalnelia.outfitselector.data.LiveReelState
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoveAndPersistTest {
    @get:Rule(order = 0)
    val newProcess = NewProcessRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun storeFile() = File(ImageStore.closetDir(rule.activity), "outfit-selector-closet-store.json")

    private fun store() = JSONObject(storeFile().readText())

    @Test
    fun removeTakesTheShownItemOffItsParkedReel() {
        rule.awaitCloset()
        // Choosing parks the top reel on White tee, t1, which is the item the remove button then
        // targets.
        rule.onNodeWithTag("choose-top").performClick()
        rule.onNodeWithTag("remove-top").performClick()
        rule.onNodeWithText("Remove White tee?").assertExists()
        rule.onNodeWithText("Remove").performClick()
        rule.waitUntil(10_000) { ClosetRepository.snapshot.value!!.tops.none { it.id == "t1" } }
        // With t1 gone, the parked reel shows the next top and the choice it held is cleared.
        rule.onNodeWithTag("name-top").assertTextEquals("Navy shirt")
        assertEquals(null, LiveReelState.current.chosenIds[Category.TOP])
        assertEquals("t1", store().getJSONArray("removed_ids").getString(0))
    }

    @Test
    fun cancelKeepsTheItem() {
        rule.awaitCloset()
        rule.onNodeWithTag("remove-bottom").performClick()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Remove Blue jeans?").assertDoesNotExist()
        rule.onNodeWithTag("name-bottom").assertTextEquals("Blue jeans")
        assertEquals(4, ClosetRepository.awaitSnapshot().bottoms.size)
        // After a cancelled removal the store must still parse and hold a removed_ids array of
        // length zero.
        assertEquals(0, store().getJSONArray("removed_ids").length())
    }

    @Test
    fun aNewStartReadsUserItemsAndRemovalsBack() {
        rule.awaitCloset()
        val draft = File(rule.activity.cacheDir, "draft.jpg").also { jpeg(it.outputStream()) }
        var added = ""
        // The callback receives the new item's id, which the later checks use for its reel
        // position and its image file.
        ClosetRepository.add(draft, Category.TOP, "Red jumper", ItemColor.RED, Pattern.SOLID, Formality.CASUAL, Season.COOL) { added = it }
        ClosetRepository.remove("t1")
        // The added item follows the remaining sample tops, which puts it at reel index 3.
        rule.waitUntil(10_000) { ClosetRepository.snapshot.value!!.tops.map { it.id } == listOf("t2", "t3", "t4", added) }

        // A store write cut short leaves only AtomicFile's backup of the last store.
        assertTrue(storeFile().renameTo(File(storeFile().path + ".bak")))
        // The closet loaded after the restart must match the one from before it, although only the
        // backup file remains.
        newProcess()
        rule.activityRule.scenario.recreate()
        rule.awaitCloset()
        assertEquals(listOf("t2", "t3", "t4", added), ClosetRepository.awaitSnapshot().tops.map { it.id })
        rule.onNode(hasScrollToIndexAction() and hasAnyAncestor(hasTestTag("reel-top"))).performScrollToIndex(3)
        rule.onNodeWithTag("name-top").assertTextEquals("Red jumper")
        // The image appears after a delay, so the test waits for ImageStore to cache it before
        // checking that the file exists.
        rule.waitUntil(10_000) { ImageStore.cached(added) != null }
        assertTrue(File(ImageStore.closetDir(rule.activity), "$added.jpg").exists())
    }
}
