package app.model

/**
 * A file upload as the upload manager runs it.
 */
typealias Upload = FileUpload
