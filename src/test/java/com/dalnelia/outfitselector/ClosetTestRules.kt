/*
 * Shared helpers for the Robolectric tests. newProcess uses reflection to clear the repository's
 * initialized flag and snapshot, the live reel state and FileProvider's root cache, so the next
 * activity start behaves like a cold start, and NewProcessRule runs it before each test.
 * awaitCloset, exists and jpeg let tests wait for the screen, probe for nodes and fake photos.
 */
package com.dalnelia.outfitselector

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.core.content.FileProvider
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.ReelStateMachine
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.LiveReelState
import java.io.OutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.rules.ExternalResource

/**
 * Robolectric keeps one class loader for a whole run, so the app's singletons outlive a test:
 * this makes the next start read its own files again, as a new process would.
 */
fun newProcess() {
    // The null receiver works because the field is static.
    ClosetRepository::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    @Suppress("UNCHECKED_CAST")
    (ClosetRepository.snapshot as MutableStateFlow<ClosetSnapshot?>).value = null
    LiveReelState.current = ReelStateMachine()
    // FileProvider caches its roots per authority; each test has its own cacheDir.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Put before the activity rule (order 0). */
class NewProcessRule : ExternalResource() {
    override fun before() = newProcess()
}

/** Waits until the first snapshot is on the screen. */
fun AndroidComposeTestRule<*, *>.awaitCloset() {
    // Waits for the repository first, then for the top reel's name on screen, for up to 10
    // seconds.
    ClosetRepository.awaitSnapshot()
    waitUntil(10_000) { exists("name-top") }
}

/** Whether a node with [tag] is on the screen now. */
fun AndroidComposeTestRule<*, *>.exists(tag: String) = onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

/** Writes a small JPEG, as a gallery or camera photo would be, and closes [out]. */
fun jpeg(out: OutputStream) = out.use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
