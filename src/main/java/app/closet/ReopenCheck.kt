package app.closet

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.dalnelia.outfitselector.core.Category

/** Treats a tap (up within touch slop of the down) as a request to reopen the reel of [category]. */
internal class ReopenCheck(
    private val viewModel: ReelViewModel,
    private val category: Category,
) {
    suspend fun AwaitPointerEventScope.check() {
        val down = awaitFirstDown()
        // Null when the gesture is cancelled, so no reopen happens.
        val up = waitForUpOrCancellation(PointerEventPass.Main)
        // A movement of touch slop or more is a drag, not a tap.
        if (up != null && (up.position - down.position).getDistance() < viewConfiguration.touchSlop) {
            // State is read after the up, so a change during the press is seen.
            val state = viewModel.machineState
            if (state.canReopen(category)) viewModel.updateMachine(CategoryReelCallback(category, 3))
        }
    }
}
