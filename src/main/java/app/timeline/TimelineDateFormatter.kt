package app.timeline

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats when a shared event takes place from its ISO start and end ("yyyy-MM-dd'T'HH:mm:ss"):
 * days only for an all-day event, days with times otherwise, the end day left out when it is the
 * start day. A start that does not parse comes back as given.
 */
object TimelineDateFormatter {

    fun formatEventDateRange(start: String, end: String, locale: Locale, allDay: Boolean): String {
        val startDate = parse(start, locale) ?: return start
        val endDate = parse(end, locale)
        val day = SimpleDateFormat("d MMM yyyy", locale)
        val time = SimpleDateFormat("HH:mm", locale)
        val sameDay = endDate == null || day.format(startDate) == day.format(endDate)
        return when {
            allDay && sameDay -> day.format(startDate)
            allDay -> "${day.format(startDate)} – ${day.format(endDate!!)}"
            endDate == null -> "${day.format(startDate)}, ${time.format(startDate)}"
            sameDay -> "${day.format(startDate)}, ${time.format(startDate)} – ${time.format(endDate)}"
            else -> "${day.format(startDate)}, ${time.format(startDate)} – ${day.format(endDate)}, ${time.format(endDate)}"
        }
    }

    private fun parse(value: String, locale: Locale): Date? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).parse(value)
    } catch (e: ParseException) {
        null
    }
}

/** The event date formatter under the name the timeline's event rows use. */
typealias EventDateFormatter = TimelineDateFormatter
