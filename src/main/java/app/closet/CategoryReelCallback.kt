/*
 * Turns an integer kind into one transition on a ReelStateMachine for a fixed category and returns
 * the resulting machine. Kind 0 reopens, 1 lands and 2 records a touch during a spin.
 */
package app.closet

import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ReelStateMachine

/** Transitions applied to a reel state machine for one category. */
internal class CategoryReelCallback(private val category: Category, private val kind: Int) : (ReelStateMachine) -> ReelStateMachine {
    override fun invoke(machine: ReelStateMachine): ReelStateMachine = when (kind) {
        0 -> machine.reopen(category)
        1 -> machine.landed(category)
        2 -> machine.touchedDuringSpin(category)
        else -> machine.reopen(category)
    }
}
