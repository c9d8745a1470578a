/*
 * Renders one pager page as an item from the list.
 */
package app.closet

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.dalnelia.outfitselector.core.Item

/** One page of the endless item pager. */
internal class PagerItemContent(
    private val startIndex: Int,
    private val items: List<Item>,
) {
    @Composable
    fun PagerScope.Content(page: Int) {
        // The page number is folded through wrapIndex with items.size before indexing, so items
        // must be non-empty.
        ReelItem(items[wrapIndex(page, items.size)])
    }
}
