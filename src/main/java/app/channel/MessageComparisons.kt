package app.channel

import app.model.Message2
import org.joda.time.DateTime

/** Rules for the headers between messages. */
class MessageComparisons {
    companion object {
        /** Messages of different calendar days are separated by a date header. */
        fun isDifferentDayGroup(message: Message2, other: Message2): Boolean =
            DateTime(message.created).withTimeAtStartOfDay() != DateTime(other.created).withTimeAtStartOfDay()
    }
}
