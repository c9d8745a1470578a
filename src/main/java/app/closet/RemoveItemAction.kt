package app.closet

import androidx.compose.runtime.MutableState
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.data.ClosetRepository

internal class RemoveItemAction(private val pendingRemoval: MutableState<Pair<Category, Item>?>,
                                private val category: Category,
                                private val item: Item,
                                private val model: ReelViewModel) : () -> Unit {
    override fun invoke() {
        // The pending removal is cleared and the machine updated before the repository call, so the UI
        // changes even if remove throws.
        pendingRemoval.value = null
        model.updateMachine { it.removed(category, item.id) }

        ClosetRepository.remove(item.id)
    }
}
