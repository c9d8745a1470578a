/*
 * Maps a fixed integer kind to one button caption, with one named instance per caption in the
 * companion. Any kind outside 0 to 8 falls back to the Cancel text.
 */
package app.closet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button label contents, one per kind. */
private class FixedButtonLabel(private val kind: Int) {
    /**
     * As a RowScope extension, Label can only be called inside Row-scoped content such as a
     * button's content lambda, and it emits exactly one Text.
     */
    @Composable
    fun RowScope.Label() = when (kind) {
        0 -> Text("Take photo")
        1 -> Text("Choose photo")
        2 -> Text("Save")
        3 -> Text("Cancel")
        4 -> Text("Remove")
        5 -> Text("✕")
        6 -> Text("Dress me")
        7 -> Text("Add item")
        8 -> Text("Start over")
        else -> Text("Cancel")
    }

    /**
     * Each instance is built once when the companion is initialised and is shared from then on.
     */
    companion object {
        val takePhotoLabel = FixedButtonLabel(0)
        val choosePhotoLabel = FixedButtonLabel(1)
        val saveLabel = FixedButtonLabel(2)
        val cancelLabel = FixedButtonLabel(3)
        val removeLabel = FixedButtonLabel(4)
        val closeLabel = FixedButtonLabel(5)
        val dressMeLabel = FixedButtonLabel(6)
        val addItemLabel = FixedButtonLabel(7)
        val startOverLabel = FixedButtonLabel(8)
        /**
         * Kind 9 lands on the fallback branch, so it shows the same text as cancelLabel.
         */
        val cancelTextLabel = FixedButtonLabel(9)
    }
}
