package app.closet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button label contents, one per kind. */
private class ButtonLabelContent2(private val kind: Int) {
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

    companion object {
        val takePhotoLabel = ButtonLabelContent2(0)
        val choosePhotoLabel = ButtonLabelContent2(1)
        val saveLabel = ButtonLabelContent2(2)
        val cancelLabel = ButtonLabelContent2(3)
        val removeLabel = ButtonLabelContent2(4)
        val closeLabel = ButtonLabelContent2(5)
        val dressMeLabel = ButtonLabelContent2(6)
        val addItemLabel = ButtonLabelContent2(7)
        val startOverLabel = ButtonLabelContent2(8)
        /**
         * Kind 9 lands on the fallback branch, so it shows the same text as cancelLabel.
         */
        val cancelTextLabel = ButtonLabelContent2(9)
    }
}
