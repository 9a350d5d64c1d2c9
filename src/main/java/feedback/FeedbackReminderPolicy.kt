package feedback

import org.joda.time.DateTime

import app.channel.store.SessionPrefs

class FeedbackReminderPolicy(val sharedPrefsStorage: SessionPrefs) {
    /**
     * Matches for the whole hour. Joda numbers weekdays Monday = 1.
     */
    fun isReminderDue(now: DateTime, dayOfWeek: Int, hourOfDay: Int) =
        now.dayOfWeek().get() == dayOfWeek &&
            now.hourOfDay().get() == hourOfDay
}
