package app.sync

/** The download of an attachment's file. */
object AttachmentDownloader {
    /** Where a download stands: Idle (nothing to fetch, the file is there) or done, running, failed. */
    enum class State { Idle, Running, Succeeded, Failed }
}
