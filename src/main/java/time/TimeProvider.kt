package time

import app.timeline.Clock

/** The current time, as the timeline's [Clock] tells it. */
object TimeProvider {
    fun now(): Long = Clock.now()
}
