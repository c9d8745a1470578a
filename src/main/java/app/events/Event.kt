package app.events

/** Something that happened, published through [EventBus]. */
internal interface Event
