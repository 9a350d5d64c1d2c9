package app.uploads

/** A file picked for upload, under the name the comment input's observers read it by. */
typealias AttachmentUpload = app.model.FileUpload
