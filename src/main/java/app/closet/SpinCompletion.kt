package app.closet

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.dalnelia.outfitselector.core.Category

/**
 * Waits for the first pointer down, even an already consumed one, and calls [onSpinning]
 * while the reel of [category] is spinning.
 */
internal class SpinCompletion(
    private val viewModel: ReelViewModel,
    private val category: Category,
    private val onSpinning: () -> Unit,
) {
    suspend fun AwaitPointerEventScope.run() {
        // The Initial pass sees the down before child handlers; together with requireUnconsumed
        // false, a press a child consumes still counts.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // Spinning is checked at the moment of the down, not when the gesture ends.
        if (viewModel.machineState.isSpinning(category)) onSpinning()
    }
}
