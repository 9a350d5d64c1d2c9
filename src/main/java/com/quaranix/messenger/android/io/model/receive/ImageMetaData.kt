package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Metadata of image
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class ImageMetaData(
  val width: Int? = null,
  val height: Int? = null,
)
