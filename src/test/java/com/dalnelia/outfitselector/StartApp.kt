/*
 * Under NATIVE graphics mode Robolectric renders real pixels, which captureToImage needs for the
 * screenshot. The test waits for the closet, advances the main clock two seconds and waits for
 * idle before dumping anything.
 */
package com.dalnelia.outfitselector

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric, prints what the screen shows and writes target/screen.png.
 * Not part of `mvn test` (its name matches no test pattern): run it with `-Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.awaitCloset()
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        // Passing Int.MAX_VALUE as the depth prints every level of the merged semantics tree.
        println(rule.onRoot(useUnmergedTree = false).printToString(Int.MAX_VALUE))
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        // PNG is lossless, so the quality argument 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
