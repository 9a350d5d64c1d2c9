/*
 * Holds optional cover and avatar image URLs and is serializable, with EMPTY as a shared instance
 * whose URLs are both null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Urls of the cover and avatar images
 */
@Keep
@JsonClass(generateAdapter = true)
data class ImageUrls(
  val cover: String?,
  val avatar: String?
) : Serializable {
  companion object {
    @JvmField
    val EMPTY = ImageUrls(null, null)
  }
}
