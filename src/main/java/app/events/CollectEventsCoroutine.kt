package app.events

import androidx.compose.runtime.MutableState

internal class CollectEventsCoroutine(private val events: EventBus,private val result: MutableState<Any?>) {
    suspend fun run() {
        val collected = ArrayList<Any?>()
        // A shared flow never completes, so this suspends until cancelled.
        events.flow.collect(D.N_2(3, collected, result))
    }
}
