package feedback

import org.joda.time.DateTime

import app.channel.store.SessionPrefs

class FeedbackReminderPolicy(val sharedPrefsStorage: SessionPrefs) {
    /**
     * Matches for the whole calendar day. Joda numbers months January = 1.
     */
    fun isReminderDue(now: DateTime, day: Int, month: Int) =
        now.dayOfMonth().get() == day &&
            now.monthOfYear().get() == month
}
