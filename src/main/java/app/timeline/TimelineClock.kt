package app.timeline

/** The clock that sticky and unread marks of timeline items are compared with. */
object Clock {
    /** The current time in milliseconds. */
    fun now(): Long = System.currentTimeMillis()
}

/** The current time in milliseconds, as [Clock] tells it. */
internal fun now(): Long = Clock.now()

/** The current time in milliseconds, as [Clock] tells it. */
internal fun currentTimestamp(): Long = Clock.now()
