package app.sync

import app.common2.IdGenerator
import app.model.FileUpload
import app.repository3.MediaRequestFactory

// The upload code's call forms for the upload and its request body.

/** Whether the upload is small enough to be sent as it is. */
internal fun FileUpload.isSmall(): Boolean = isSmall

/** The request body that sends the file at [localUri] as [mediaType]; [downscale] marks a small upload. */
internal fun MediaRequestFactory.createRequestBody(mediaType: String, localUri: String, downscale: Boolean): UploadItem =
    createRequestBody(mediaType, localUri, downscale)

/** What gives a MIME type's file extension when a shared file has no name. */
internal val UploadStorage.extensionResolver: MimeTypeGuesser get() = mimeTypeGuesser

internal fun MimeTypeGuesser.extensionFor(mimeType: String?): String? = guessExtension(mimeType)

/** What names a shared file that has no name. */
internal val UploadStorage.fileNameGenerator: IdGenerator get() = uniqueable

internal fun IdGenerator.generate(): String = generateId()

/** What tells a file's MIME type from its name. */
internal val UploadManager.mimeTypeResolver: MimeTypeGuesser get() = mimeTypeGuesser

internal fun MimeTypeGuesser.fromFilename(fileName: String?): String? = guessMimeType(fileName)
