/*
 * Holds a received file's sender and file ids and builds its relative download path.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FileResponse(
  val fileId: String?,
  val senderId: String?
) {
  /**
   * Example: senderId s9 and fileId f1 give /web/senders/s9/documents/f1.
   */
  fun toDownloadUrl(): String = "/web/senders/${senderId}/documents/${fileId}"
}
