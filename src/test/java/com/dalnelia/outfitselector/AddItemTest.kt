/*
 * Robolectric tests of the add-item sheet, driven through MainActivity. NewProcessRule resets the
 * app singletons before the activity rule starts the activity. Photos are supplied by taking the
 * gallery or camera intent that was started and replying with a result through shadowOf. A camera
 * reply needs a JPEG written first to the capture file named by the intent's output Uri. save taps
 * Save, waits for the reel to show the name, and reads the JSON store to check that exactly one
 * user item was stored, with a photo.
 */
package com.dalnelia.outfitselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddItemTest {
    /**
     * Order 0 makes this rule outermost, so the singletons are reset before the activity rule
     * launches MainActivity.
     */
    @get:Rule(order = 0)
    val newProcess = NewProcessRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Getters, so every access reads the directory and store file again and sees what the last
     * save wrote.
     */
    private val closet get() = File(rule.activity.filesDir, "closet")
    private val userItems get() = JSONObject(File(closet, "outfit-selector-closet-store.json").readText()).getJSONArray("user_items")

    /**
     * Scrolls each node into view before clicking it, so tags below the visible part of the sheet
     * work too. Tags are clicked in the order given.
     */
    private fun click(vararg tags: String) = tags.forEach { rule.onNodeWithTag(it).performScrollTo().performClick() }

    private fun openSheet() {
        rule.awaitCloset()
        rule.onNodeWithTag("add-item").performClick()
        // Save starts disabled while the form is empty.
        rule.onNodeWithTag("add-save").assertIsNotEnabled()
    }

    /** Taps [tag] and returns the intent of the app it started (gallery or camera). */
    private fun launch(tag: String): Intent = click(tag).let { shadowOf(rule.activity).nextStartedActivityForResult.intent }

    /**
     * receiveResult delivers the reply to the launcher that started the request, and waitForIdle
     * lets the UI settle before the test goes on.
     */
    private fun reply(request: Intent, code: Int, data: Intent? = Intent()) {
        shadowOf(rule.activity).receiveResult(request, code, data)
        rule.waitForIdle()
    }

    /** The capture file behind the camera's output Uri (content://…fileprovider/captures/<name>). */
    private fun captureFile(request: Intent) =
        File(File(rule.activity.cacheDir, "captures"), request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.lastPathSegment!!)

    private fun pickFromGallery() {
        // A 64x48 JPEG in cacheDir, returned as a file Uri like a gallery pick.
        val photo = File(rule.activity.cacheDir, "gallery.jpg").also { jpeg(it.outputStream()) }
        reply(launch("add-pick-photo"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The import runs in a coroutine, so the preview shows up later than the reply.
        rule.waitUntil(10_000) { rule.exists("add-preview") }
    }

    /** Saves, waits for the reel to show [name], and returns the stored item's fields. */
    private fun save(category: String, name: String): List<String> {
        rule.onNodeWithTag("add-save").assertIsEnabled()
        click("add-save")
        // runCatching turns a failed assertion into false, so waitUntil keeps polling until the
        // name matches or 10 seconds pass.
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithTag("name-$category").assertTextEquals(name) }.isSuccess }
        // The sheet has closed after saving.
        rule.onNodeWithTag("add-save").assertDoesNotExist()
        val item = userItems.getJSONObject(0)
        assertEquals(1, userItems.length())
        assertTrue(File(closet, item.getString("id") + ".jpg").length() > 0)
        // An id such as user-0a1b2c3d: the prefix user- plus eight lowercase hex digits.
        assertTrue(item.getString("id").matches(Regex("user-[0-9a-f]{8}")))
        // The field order matches the expected lists in the tests below.
        return listOf("category", "name", "color", "pattern", "formality", "season").map(item::getString)
    }

    @Test
    fun galleryPhotoIsSaved() {
        openSheet()
        pickFromGallery()
        // No name is typed, so the expected My top 5 is a name the app fills in itself.
        click("add-cat-top", "add-color-red", "add-pattern-patterned", "add-formality-smart", "add-season-warm")
        assertEquals(listOf("top", "My top 5", "red", "patterned", "smart", "warm"), save("top", "My top 5"))
    }

    @Test
    fun cameraPhotoIsSaved() {
        openSheet()
        val request = launch("add-take-photo")
        val capture = captureFile(request)
        // Plays the camera's part by writing the photo before the OK reply.
        jpeg(capture.outputStream())
        reply(request, Activity.RESULT_OK)
        rule.waitUntil(10_000) { rule.exists("add-preview") }
        // After import, the capture file has been deleted.
        assertFalse(capture.exists())
        click("add-cat-shoes", "add-color-black")
        rule.onNodeWithTag("add-name").performScrollTo().performTextInput("Rain boots")
        // Pattern, formality and season are never clicked, so the draft defaults solid, casual and
        // all-season are saved.
        assertEquals(listOf("shoes", "Rain boots", "black", "solid", "casual", "all-season"), save("shoes", "Rain boots"))
    }

    @Test
    fun cancelledCameraDeletesTheCaptureAndKeepsTheForm() {
        openSheet()
        click("add-cat-bottom", "add-color-blue")
        val request = launch("add-take-photo")
        val capture = captureFile(request).also { jpeg(it.outputStream()) }
        // A cancelled camera result carries no data.
        reply(request, Activity.RESULT_CANCELED, null)
        assertFalse(capture.exists())
        rule.onNodeWithTag("add-preview").assertDoesNotExist()
        // Cancelling a capture leaves the draft's choices in place, and with no photo Save stays
        // disabled.
        rule.onNodeWithTag("add-cat-bottom").assertIsSelected()
        rule.onNodeWithTag("add-color-blue").assertIsSelected()
        rule.onNodeWithTag("add-save").assertIsNotEnabled()
    }

    @Test
    fun cancelClearsTheFormAndSavesNothing() {
        openSheet()
        pickFromGallery()
        click("add-cat-top", "add-color-red")
        rule.onNodeWithTag("add-name").performScrollTo().performTextInput("Nope")
        click("add-cancel")
        rule.onNodeWithTag("add-save").assertDoesNotExist()
        // The top reel still shows its earlier item, since nothing was added.
        rule.onNodeWithTag("name-top").assertTextEquals("White tee")
        assertEquals(0, userItems.length())
        // No user- photo was copied into the closet directory.
        assertTrue(closet.list()!!.none { it.startsWith("user-") })
        // Reopening shows an empty form because the cancel path reset the draft.
        rule.onNodeWithTag("add-item").performClick()
        rule.onNodeWithTag("add-preview").assertDoesNotExist()
        rule.onNodeWithTag("add-cat-top").assertIsNotSelected()
        rule.onNodeWithTag("add-color-red").assertIsNotSelected()
        rule.onNodeWithTag("add-name").assert(hasText("Nope").not())
        rule.onNodeWithTag("add-save").assertIsNotEnabled()
    }
}
