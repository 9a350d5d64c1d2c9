package util

import org.joda.time.DateTime

/** The keyboard check under the package some screens import it from. */
typealias KeyboardVisibilityChecker = app.keyboard.KeyboardVisibilityChecker

object DateUtils {

    /** Two times are close when they lie less than a minute apart, in either order. */
    @JvmStatic
    fun areClose(first: DateTime, second: DateTime): Boolean =
        Math.abs(first.millis - second.millis) < 60_000L
}
