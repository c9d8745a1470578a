/*
 * Keeps reel screen state across recomposition: the current state machine, selection, message and
 * a randomly seeded selector.
 */
package app.closet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.dalnelia.outfitselector.core.DressMeSelector
import com.dalnelia.outfitselector.core.ReelStateMachine
import com.dalnelia.outfitselector.data.LiveReelState
import kotlin.random.Random

internal class ReelViewModel : ViewModel() {
    val selection: MutableState<Any?> = mutableStateOf(null)

    /** The message under the reels, e.g. for an empty category; null shows none. */
    val message: MutableState<String?> = mutableStateOf(null)

    val selector = DressMeSelector(Random.Default)

    var machineState by mutableStateOf(ReelStateMachine())
        /**
         * Writes happen only through updateMachine.
         */
        private set

    fun updateMachine(
        update: (ReelStateMachine) -> ReelStateMachine,
    ) {
        // Mirrors each new machine into LiveReelState.current, keeping both in step as long as
        // every change goes through this method.
        machineState = update(machineState)
        LiveReelState.current = machineState
    }
}
