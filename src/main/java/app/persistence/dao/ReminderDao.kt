package app.persistence.dao

import app.model.AttachmentDownload

abstract class ReminderDao : BaseDao<AttachmentDownload>() {

    /**
     * Removes the rows of the given download and returns how many went.
     */
    abstract suspend fun deleteByDownloadId(downloadId: Int): Int
}
