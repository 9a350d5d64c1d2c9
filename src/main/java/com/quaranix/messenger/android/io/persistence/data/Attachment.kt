package com.quaranix.messenger.android.io.persistence.data

import app.attachment.AttachmentTypes
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Attachment @JvmOverloads constructor(
  val id: String,
  val serverId: String? = null,
  val channelId: String,
  val name: String? = null,
  val originalMimeType: String? = null,
  val contentType: AttachmentType? = null,
  val length: Long? = 0,
  val created: Long? = null,
  val modified: Long? = null,
  val downloadUrl: String? = null,
  val localUri: String? = null,
  val fileId: String? = null,
  val storage: AttachmentStorage? = null,
  val storageAvailable: Boolean? = null,
  val webViewLink: String? = null,
  val width: Int? = null,
  val height: Int? = null,
  val displayName: String? = null,
  /** Whether the file is on this device (not a column: a sent file's own copy). */
  val isDownloaded: Boolean = false,
) : Serializable {

  /**
   * Builds an attachment with empty id and channelId; every other field keeps its default.
   */
  constructor() : this(id = "", channelId = "")

  /**
   * Declared outside the constructor, so selected and ready are left out of equals, hashCode, copy
   * and toString.
   */
  var selected: Boolean = false

  var ready: Boolean = true

  /** The file's mime type, as the upload and share code reads it. */
  val mimeType: String? get() = originalMimeType

  fun resolveContentType(): AttachmentType {
    // Derived from the name's extension, not from contentType or originalMimeType.
    return AttachmentTypes.attachmentTypeFromExtension(this.name)
  }

  fun isImage(): Boolean {
    // A null mime type counts as not an image.
    return this.originalMimeType != null && this.originalMimeType.startsWith("image/")
  }

  fun isGif(): Boolean {
    return this.originalMimeType == "image/gif"
  }

  fun isLocal(): Boolean {
    // Only the two local storage kinds match; null storage is not local.
    return this.storage == AttachmentStorage.LOCAL_BLOB_STORAGE || this.storage == AttachmentStorage.LOCAL_FILE_LIBRARY
  }

  /**
   * Whether the server keeps a preview image for the file: only files in its own (local) storages
   * get one, so externally stored files count as without.
   */
  fun hasThumbnail(): Boolean = isLocal()

  companion object {
    @JvmField val EMPTY = Attachment(id = "", channelId = "")
    @JvmField val NONE: Attachment? = null
  }
}
