package app.persistence.dao

import app.model.AttachmentDownload

abstract class ReminderDao : BaseDao<AttachmentDownload>() {

    /**
     * The reference time is passed in, so callers decide what time the reminders are compared
     * against.
     */
    abstract suspend fun countReminders(now: Long): Int
}
