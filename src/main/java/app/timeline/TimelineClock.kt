package app.timeline

/** The current time in milliseconds, as [Clock] tells it. */
internal fun now(): Long = Clock.now()

/** The current time in milliseconds, as [Clock] tells it. */
internal fun currentTimestamp(): Long = Clock.now()
