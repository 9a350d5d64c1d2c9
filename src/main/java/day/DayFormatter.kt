package day

import android.content.Context
import android.text.format.DateUtils
import org.joda.time.DateTime

/**
 * Renders the day of a date in the device's locale: "today"/"yesterday" relative words for the
 * last two days, otherwise the date (with the year only when it is not the current one).
 */
class DayFormatter(private val context: Context) {
    fun format(dateTime: DateTime): String {
        val now = DateTime.now()
        val day = dateTime.withTimeAtStartOfDay()
        val today = now.withTimeAtStartOfDay()
        return if (!day.isBefore(today.minusDays(1)) && !day.isAfter(today)) {
            DateUtils.getRelativeTimeSpanString(day.millis, today.millis, DateUtils.DAY_IN_MILLIS).toString()
        } else {
            val flags = DateUtils.FORMAT_SHOW_DATE or
                (if (day.year == today.year) DateUtils.FORMAT_NO_YEAR else DateUtils.FORMAT_SHOW_YEAR)
            DateUtils.formatDateTime(context, dateTime.millis, flags)
        }
    }
}
