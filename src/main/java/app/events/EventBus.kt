package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventBus {
    /**
     * With DROP_OLDEST, emit never suspends and tryEmit never fails; a slow subscriber loses the
     * oldest events past 16.
     */
    val flow: MutableSharedFlow<Event> = MutableSharedFlow<Event>(
            replay = 0,  // no replay cache so observers only get events after subscribing
            extraBufferCapacity = 16,  // buffer 16 before dropping
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    suspend fun publish(event: Event) {
        flow.emit(event)
    }

    fun tryPublish(event: Event) {
        flow.tryEmit(event)
    }
}
