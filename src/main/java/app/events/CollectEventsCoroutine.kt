/*
 * Collects bus events until cancelled, writing a fresh copy of all events received so far after
 * each one.
 */
package app.events

import androidx.compose.runtime.MutableState

internal class CollectEventsCoroutine(private val events: EventBus,private val result: MutableState<Any?>) {
    suspend fun run() {
        val collected = ArrayList<Any?>()
        events.flow.collect { event ->
            collected.add(event)
            result.value = collected.toList()
        }
    }
}
