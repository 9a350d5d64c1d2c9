package day

import app.time.TimeRenderer
import org.joda.time.DateTime

/**
 * Dates in the chat screens: [format] gives the day (for date headers), [render] the time for
 * today and the day otherwise (for the chat list).
 */
class DayRenderer(private val dayFormatter: DayFormatter, private val timeRenderer: TimeRenderer) {

    fun format(dateTime: DateTime): String = dayFormatter.format(dateTime)

    fun render(dateTime: DateTime): String =
        if (dateTime.withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay()) {
            timeRenderer.render(dateTime)
        } else {
            dayFormatter.format(dateTime)
        }
}
