/*
 * Writes an item's content description into a semantics block, built from the item's name.
 */
package app.closet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.dalnelia.outfitselector.core.Item

/** Sets an item's content description; kind 0 describes its remove action. */
private class ItemSemanticsDescriber(private val item: Item, private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            // Kind 0 yields "Remove " followed by the name.
            0 -> receiver.contentDescription = "Remove ${item.name}"
            else -> receiver.contentDescription = item.name
        }
    }
}
