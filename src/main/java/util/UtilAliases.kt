package util

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/** The keyboard check under the package some screens import it from. */
typealias KeyboardVisibilityChecker = app.keyboard.KeyboardVisibilityChecker

object DateUtils {

    /** Two times are close when they lie less than a minute apart, in either order. */
    @JvmStatic
    fun areClose(first: DateTime, second: DateTime): Boolean =
        Math.abs(first.millis - second.millis) < DateTimeConstants.MILLIS_PER_MINUTE
}
