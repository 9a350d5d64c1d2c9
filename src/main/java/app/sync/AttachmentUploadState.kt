package app.sync

/** Where the upload of an attachment stands, as the attachment intents tell it apart. */
enum class AttachmentUploadState {
    NO_ATTACHMENT, NOT_ENQUEUED, NOT_UPLOADED, UPLOADING, PAUSED, UPLOADED, FAILED, CANCELED
}
