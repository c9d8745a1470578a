package app.closet

import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ReelStateMachine

/** Transitions applied to a reel state machine for one category. */
private class CategoryReelCallback(private val category: Category, private val kind: Int) : (ReelStateMachine) -> Any? {
    /**
     * Returns whatever the chosen transition returns. Unknown kinds fall back to reopen.
     */
    override fun invoke(machine: ReelStateMachine): Any? = when (kind) {
        0 -> machine.reopen(category)
        1 -> machine.landed(category)
        2 -> machine.touchedDuringSpin(category)
        else -> machine.reopen(category)
    }
}
