/*
 * Checks the first screen after a fresh start: each reel shows its first sample item, and both
 * Dress me and Add item are enabled.
 */
package com.dalnelia.outfitselector

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The lower order wraps the compose rule, so this rule's setup comes before the activity
     * launch.
     */
    @get:Rule(order = 0)
    val newProcess = NewProcessRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsThreeReelsOfSamples() {
        rule.awaitCloset()
        rule.onNodeWithTag("name-top").assertTextEquals("White tee")
        rule.onNodeWithTag("name-bottom").assertTextEquals("Blue jeans")
        rule.onNodeWithTag("name-shoes").assertTextEquals("White sneakers")
        rule.onNodeWithTag("dress-me").assertIsEnabled()
        rule.onNodeWithTag("add-item").assertIsEnabled()
    }
}
