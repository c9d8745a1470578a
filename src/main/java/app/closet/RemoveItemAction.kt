package app.closet

import androidx.compose.runtime.MutableState
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.data.ClosetRepository

internal class RemoveItemAction(private val closet: MutableState<Any?>,
                                private val category: Category,
                                private val item: Item,
                                private val model: ReelViewModel) : () -> Unit {
    override fun invoke() {
        // The snapshot is cleared and the machine updated before the repository call, so the UI
        // changes even if remove throws.
        closet.value = null
        val update = kotlin.sequences.g_2(category, item, 2)
        model.updateMachine(update)

        ClosetRepository.remove(item.id)
    }
}
